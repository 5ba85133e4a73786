/*
 * Tells a RecyclerView's DiffUtil how the conversation list changed, so rows can be updated in
 * part rather than fully rebound. DiffUtil first pairs rows with areItemsTheSame, then checks
 * areContentsTheSame, and only calls getChangePayload for paired rows whose contents differ. The
 * payload is a Bundle holding only the changed parts, under fixed keys that the row binder reads.
 * Every field that areContentsTheSame compares also has a matching check in getChangePayload.
 */
package com.im.sdk.view.conversation;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import app.chat.Conversation;
import app.chat.MessageVo;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationDiffCallback extends DiffUtil.ItemCallback<Conversation> {
    // 将变化的字段放入 payload，无变化时返回 null
    @Override
    public Object getChangePayload(Conversation oldItem, Conversation newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // One fresh Bundle per call; a key appears only when its field changed. If only the unread
        // count moves from 3 to 5, the bundle holds just "unread" = 5.
        Bundle bundle = new Bundle();
        // Last-message body and send state are read null-safely, so a conversation gaining or
        // losing its last message counts as a change. Any difference in id, body, send state, time,
        // flag or chat type (the sender prefix of a group's row) stores the whole new item under one key.
        if(!Intrinsics.areEqual(newItem.getLastMessageId(),oldItem.getLastMessageId())||!Intrinsics.areEqual(newItem.getLastMessage() == null ? null : newItem.getLastMessage().getMessageBody(),oldItem.getLastMessage() == null ? null : oldItem.getLastMessage().getMessageBody())||!Intrinsics.areEqual((newItem.getLastMessage() == null ? null : Integer.valueOf(newItem.getLastMessage().getSendState())),(oldItem.getLastMessage() == null ? null : Integer.valueOf(oldItem.getLastMessage().getSendState())))||!Intrinsics.areEqual(newItem.getTimeStamp(),oldItem.getTimeStamp())||newItem.getLastMessageFlag()!=oldItem.getLastMessageFlag()||!Intrinsics.areEqual(newItem.getType(),oldItem.getType()))
        {
            bundle.putSerializable("lastMessage",newItem.getLastMessage());
        }
        // A change in the user flag alone still writes the uid under "userId", even when the uid
        // itself is unchanged, so the binder refreshes that part of the row.
        if(!Intrinsics.areEqual(newItem.getUid(),oldItem.getUid())||newItem.getUserFlag()!=oldItem.getUserFlag())
        {
            bundle.putString("userId",newItem.getUid());
        }
        if(!Intrinsics.areEqual(newItem.getAChatId(),oldItem.getAChatId()))
        {
            bundle.putString("aChatId",newItem.getAChatId());
        }
        if(newItem.getPinTime()!=oldItem.getPinTime())
        {
            bundle.putLong("isTop",newItem.getPinTime());
        }
        if(!Intrinsics.areEqual(newItem.getSummary(),oldItem.getSummary()))
        {
            // Summary is compared with equals but stored as its string form, and a null summary is
            // stored as a null string.
            bundle.putString("content",newItem.getSummary() == null ? null : newItem.getSummary().toString());
        }
        if(newItem.isUpdateAt()!=oldItem.isUpdateAt())
           {
               bundle.putBoolean("update_at",newItem.isUpdateAt());
           }
        // The binder's keys for the name, the mute state and the unread badge.
        if(!Intrinsics.areEqual(newItem.getName(),oldItem.getName()))
        {
            bundle.putString("userInfo",newItem.getName());
        }
        if(newItem.isMute()!=oldItem.isMute())
        {
            bundle.putBoolean("isMute",newItem.isMute());
        }
        if(!Intrinsics.areEqual(newItem.getUnReadCount(),oldItem.getUnReadCount()))
        {
            // A null unread count is stored as 0, so a count going from 3 to null arrives as
            // "unread" = 0.
            bundle.putInt("unread",newItem.getUnReadCount() == null ? 0 : newItem.getUnReadCount());
        }
        
        // An empty bundle becomes null, which makes DiffUtil fall back to a full rebind. Because
        // each compared field has a check above, the bundle is not empty whenever
        // areContentsTheSame returned false.
        boolean isNull = bundle.size() == 0;
        return isNull ? null : bundle;
    }

    @Override
    public boolean areItemsTheSame(Conversation oldItem, Conversation newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Row identity rests on the chat id alone. Two items with the same chat id are the same
        // row even if their aChatId differs, and that difference then shows up as a content
        // change.
        return Intrinsics.areEqual(oldItem.getChatId(),newItem.getChatId());
    }

    @Override
    public boolean areContentsTheSame(Conversation oldItem, Conversation newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Fifteen fields are compared, the same set getChangePayload inspects. The last message's
        // body and send state are read null-safely, so a row gaining or losing its last message
        // counts as changed.
        return Intrinsics.areEqual(newItem.getAChatId(),oldItem.getAChatId())&&Intrinsics.areEqual(newItem.getLastMessageId(),oldItem.getLastMessageId())&&Intrinsics.areEqual((newItem.getLastMessage()==null?null:newItem.getLastMessage().getMessageBody()),(oldItem.getLastMessage()==null?null:oldItem.getLastMessage().getMessageBody()))&&newItem.getLastMessageFlag()==oldItem.getLastMessageFlag()&&newItem.getPinTime()==oldItem.getPinTime()&&newItem.getUserFlag()==oldItem.getUserFlag()&&Intrinsics.areEqual((newItem.getLastMessage() == null ? null : Integer.valueOf(newItem.getLastMessage().getSendState())),(oldItem.getLastMessage() == null ? null : Integer.valueOf(oldItem.getLastMessage().getSendState())))&&Intrinsics.areEqual(newItem.getTimeStamp(),oldItem.getTimeStamp())&&Intrinsics.areEqual(newItem.getUid(),oldItem.getUid())&&Intrinsics.areEqual(newItem.getSummary(),oldItem.getSummary())&&newItem.isUpdateAt()==oldItem.isUpdateAt()&&Intrinsics.areEqual(newItem.getName(),oldItem.getName())&&newItem.isMute()==oldItem.isMute()&&Intrinsics.areEqual(newItem.getUnReadCount(),oldItem.getUnReadCount())&&Intrinsics.areEqual(newItem.getType(),oldItem.getType());
    }

}
