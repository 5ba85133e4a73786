/*
 * Result callback for single-file sharing, run once the user has picked chats. It sends the file
 * path to each chosen chat id through the IM client, shows a success toast, drops both of the
 * forwarder's callback references and then navigates. The context it navigates with comes from the
 * holder that FileSizeCheckCallback filled, so that listener must have run first. complete is
 * invoked on every path, including when there is no IM client.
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

import share.data.ShareFileData;

public final class ForwardFileCallback implements PermissionRequester {
    //分享文件，需要转发给若干对象的文件数据
    final ShareFileData shareFileData;
    final ShareForwarder forwarder;
    final Ref.ObjectRef<Context> contextHolder;
    ForwardFileCallback(ShareFileData shareFileData, ShareForwarder forwarder, Ref.ObjectRef<Context> contextHolder){
        this.shareFileData = shareFileData;
        this.forwarder = forwarder;
        this.contextHolder = contextHolder;
    }

    /**
     * 转化自定义分享的文件数据，通过sdk完成消息发送
     */
    @Override
    public void requestPermissions(List<String> ids, Function0<Unit> complete) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(complete, "complete");
        // With no client, nothing is sent and no toast or navigation happens, but complete still
        // runs so the selector can finish.
        if (IMManager.Companion.getInstance().getImClient() == null) {
            complete.invoke();
            return;
        }
        ShareFileData shareFile = shareFileData;

        for(String id : ids) {
            // Each target gets a new message id, requested from its parsed target id.
            String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
            IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
            if (imSdk != null) {
                IMSdkChatKt.sendFile(imSdk, id, fromId, shareFile.getPath());
            }
        }

        // A zero-size file gets no success toast, although it was still sent above.
        if (shareFileData.getSize() > 0L) {
            ToastUtils.showShort(R.string.forward_succ);
        }

        // Both references are cleared and set to null, so a later chat selection cannot reach this
        // share's callbacks.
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
        // With one target, MainActivity is started with ChatListActivity on top of it, carrying
        // the chosen id as chatId. With several targets, only MainActivity is started through
        // ActivityUtils.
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
