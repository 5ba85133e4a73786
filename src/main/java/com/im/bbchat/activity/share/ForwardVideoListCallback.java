/*
 * Result callback for multi-video sharing. Each video in the list is sent to each chosen chat as a
 * video message with its duration. A toast chosen by sentPart is then shown, the forwarder's two
 * callback references are cleared and the app navigates, using the context that
 * EmptyVideoListCheckCallback filled. Unlike the single-video path, no type check is made.
 */
package com.im.bbchat.activity.share;

import android.content.Context;
import android.content.Intent;

import chat.ChatTarget;
import im.ids.MessageIdBuilder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.im.bbc.R;
import com.im.bbchat.activity.ChatListActivity;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.manager.IMManager;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.PermissionRequester;

import app.chat.res.IMSdk;
import app.chat.res.IMSdkChatKt;

import share.data.ShareVideoData;

public final class ForwardVideoListCallback implements PermissionRequester {
    //视频是否实际没有转发完成
    final boolean sentPart;
    final ShareForwarder forwarder;
    final Ref.ObjectRef<Context> contextHolder;
    final List<ShareVideoData> shareVideoList;

    ForwardVideoListCallback(boolean sentPart, ShareForwarder forwarder, Ref.ObjectRef<Context> contextHolder, List<ShareVideoData> shareVideoList){
        this.sentPart = sentPart;
        this.forwarder = forwarder;
        this.contextHolder = contextHolder;
        this.shareVideoList = shareVideoList;
    }

    /**
     * 转化自定义分享的文件数据，通过sdk完成消息发送
     */
    @Override
    public void requestPermissions(List<String> ids, Function0<Unit> complete) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(complete, "complete");
        // Without an IM client, only complete runs.
        if (IMManager.Companion.getInstance().getImClient() == null) {
            complete.invoke();
            return;
        }
        Iterable<ShareVideoData> shareVideos = this.shareVideoList;

        // Targets form the outer loop and videos the inner one. For example, 3 chats × 2 videos
        // gives 6 sendVideo calls, each with its own new message id.
        for(String id : ids) {
            for(ShareVideoData shareVideo : shareVideos) {
                String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk != null) {
                    IMSdkChatKt.sendVideo(imSdk, shareVideo.getPath(), shareVideo.getDuration(), id, fromId);
                }
            }
        }

        // An empty list sends nothing yet still shows a toast.
        if (sentPart) {
            ToastUtils.showShort(R.string.share_chat_sent_part);
        } else {
            ToastUtils.showShort(R.string.forward_succ);
        }

        // Both references are cleared and set to null, so this share cannot fire again on a later
        // selection.
        WeakReference sendRef = ShareForwarder.getSendRef(forwarder);
        if (sendRef != null) {
            sendRef.clear();
        }

        ShareForwarder.setSendRef(forwarder, null);
        WeakReference contextRef = ShareForwarder.getContextRef(forwarder);
        if (contextRef != null) {
            contextRef.clear();
        }

        ShareForwarder.setContextRef(forwarder, null);
        // A single target opens ChatListActivity, with the id as chatId, on top of MainActivity;
        // several targets open only MainActivity. complete follows either way.
        if (ids.size() == 1) {
            Intent[] intents = new Intent[]{new Intent(contextHolder.element, MainActivity.class), new Intent(contextHolder.element, ChatListActivity.class)};
            intents[1].putExtra("chatId", ids.get(0));
            Context context = contextHolder.element;
            if (context != null) {
                context.startActivities(intents);
            }

            complete.invoke();
        } else {
            ActivityUtils.startActivity(MainActivity.class);
            complete.invoke();
        }
    }
}
