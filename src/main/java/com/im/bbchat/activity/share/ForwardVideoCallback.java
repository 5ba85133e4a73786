/*
 * Result callback for single-video sharing. It resolves the video's real path and compares the
 * type MediaFileUtils.readImageType reports with the path's extension. It sends a video message
 * with the stored duration when they are equal, and a plain file otherwise. It then shows a
 * success toast, clears the forwarder's references and navigates with the context that
 * VideoSizeCheckCallback stored. complete runs on every path.
 */
package com.im.bbchat.activity.share;

import android.content.Context;
import android.content.Intent;

import chat.ChatTarget;
import im.ids.MessageIdBuilder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.im.bbc.R;
import com.im.bbchat.activity.ChatListActivity;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.manager.IMManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.util.MediaFileUtils;

import app.permission.PermissionRequester;

import app.chat.res.IMSdk;
import app.chat.res.IMSdkChatKt;

import share.data.ShareVideoData;

public final class ForwardVideoCallback implements PermissionRequester {
    //分享视频，需要转发给若干对象的视频数据
    final ShareVideoData shareVideoData;
    final ShareForwarder forwarder;
    final Ref.ObjectRef<Context> contextHolder;
    ForwardVideoCallback(ShareVideoData shareVideoData, ShareForwarder forwarder, Ref.ObjectRef<Context> contextHolder){
        this.shareVideoData = shareVideoData;
        this.forwarder = forwarder;
        this.contextHolder = contextHolder;
    }

    /**
     * 转化自定义分享的消息，通过im.sdk完成消息发送
     */
    @Override
    public void requestPermissions(List<String> ids, Function0<Unit> complete) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(complete, "complete");
        // With no IM client, the method returns before the path lookup or any send, but still
        // calls complete.
        if (IMManager.Companion.getInstance().getImClient() == null) {
            complete.invoke();
            return;
        }
        MediaFileUtils mediaFileUtils = MediaFileUtils.instance;
        // The resolved path drives only the type check. The sends use the original getPath value.
        String path = mediaFileUtils.toRealPath(shareVideoData.getPath());
        String type = mediaFileUtils.readImageType(path);
        String fileType = FileUtils.getFileExtension(path);
        // 实际类型与扩展名不一致时按文件发送
        if (!Intrinsics.areEqual(type, fileType)) {
            ShareVideoData shareVideo = shareVideoData;
            // An explicit iterator walks the targets, and each target gets a new message id from
            // its parsed target id.
            Iterator<String> idIterator = ids.iterator();

            while(idIterator.hasNext()) {
                String id = idIterator.next();
                String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk != null) {
                    IMSdkChatKt.sendFile(imSdk, id, fromId, shareVideo.getPath());
                }
            }
        } else {
            ShareVideoData shareVideo = shareVideoData;
            Iterator<String> idIterator = ids.iterator();

            while(idIterator.hasNext()) {
                String id = idIterator.next();
                String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk != null) {
                    // sendVideo takes the path and duration first, then the target and message id.
                    // This order differs from sendFile's.
                    IMSdkChatKt.sendVideo(imSdk, shareVideo.getPath(), shareVideo.getDuration(), id, fromId);
                }
            }
        }

        // The toast is shown after either branch, whatever the sends did.
        ToastUtils.showShort(R.string.forward_succ);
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
        // One target stacks ChatListActivity, with the id as chatId, on top of MainActivity;
        // several targets start only MainActivity. complete runs in both cases.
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
