/*
 * Result callback for multi-file sharing. For every chosen chat id, it sends each file in the list
 * as a separate file message. It then shows a toast chosen by sentPart, clears the forwarder's two
 * callback references and navigates, using the context that EmptyFileListCheckCallback stored in
 * the shared holder. complete is invoked on every path.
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

public final class ForwardFileListCallback implements PermissionRequester {
    //文件是否实际没有转发完成
    final boolean sentPart;
    final ShareForwarder forwarder;
    final Ref.ObjectRef<Context> contextHolder;
    final List<ShareFileData> shareFileList;

    ForwardFileListCallback(boolean sentPart, ShareForwarder forwarder, Ref.ObjectRef<Context> contextHolder, List<ShareFileData> shareFileList){
        this.sentPart = sentPart;
        this.forwarder = forwarder;
        this.contextHolder = contextHolder;
        this.shareFileList = shareFileList;
    }

    /**
     * 转化自定义分享的文件数据，通过sdk完成消息发送
     */
    @Override
    public void requestPermissions(List<String> ids, Function0<Unit> complete) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(complete, "complete");
        // Without an IM client, the method returns before any send, toast or navigation, but it
        // still calls complete.
        if (IMManager.Companion.getInstance().getImClient() == null) {
            complete.invoke();
            return;
        }
        Iterable<ShareFileData> shareFiles = this.shareFileList;

        // Targets form the outer loop and files the inner one. For example, 2 chats × 3 files
        // gives 6 sendFile calls, each with its own new message id.
        for(String id : ids) {
            for(ShareFileData shareFile : shareFiles) {
                String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk != null) {
                    IMSdkChatKt.sendFile(imSdk, id, fromId, shareFile.getPath());
                }
            }
        }

        // A toast is shown even for an empty list, which sends nothing.
        if (sentPart) {
            ToastUtils.showShort(R.string.share_chat_sent_part);
        } else {
            ToastUtils.showShort(R.string.forward_succ);
        }

        // Clearing and nulling both references ends this share, so a later selection cannot
        // trigger these callbacks.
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
        // A single target opens MainActivity and then ChatListActivity with chatId set to that id.
        // Several targets start only MainActivity.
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
