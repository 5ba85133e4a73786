/*
 * Result callback for single-image sharing. It resolves the image's real path and compares the
 * type MediaFileUtils.readImageType reports with the path's extension. It sends an image message
 * when they match and a plain file when they do not. Afterwards it shows a success toast, clears
 * the forwarder's callback references and navigates with the context that ImageSizeCheckCallback
 * stored in the shared holder. complete runs on every path.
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
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.util.MediaFileUtils;

import app.permission.PermissionRequester;

import app.chat.res.IMSdk;
import app.chat.res.IMSdkChatKt;

import share.data.ShareImageData;

public final class ForwardImageCallback implements PermissionRequester {
    //分享图片，需要转发给若干对象的图片数据
    final ShareImageData shareImageData;
    final ShareForwarder forwarder;
    final Ref.ObjectRef<Context> contextHolder;

    ForwardImageCallback(ShareImageData shareImageData, ShareForwarder forwarder, Ref.ObjectRef<Context> contextHolder){
        this.shareImageData = shareImageData;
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
        // Returning early skips the path lookup, the sends, the toast and navigation; only
        // complete runs.
        if (IMManager.Companion.getInstance().getImClient() == null) {
            complete.invoke();
            return;
        }
        MediaFileUtils mediaFileUtils = MediaFileUtils.instance;
        // The resolved path is used only for the type check. Both send branches still pass the
        // original getPath value.
        String path = mediaFileUtils.toRealPath(shareImageData.getPath());
        String type = mediaFileUtils.readImageType(path);
        String fileType = FileUtils.getFileExtension(path);
        // Both strings are lower-cased with Locale.ROOT, so the match ignores case without
        // depending on the device locale. For example, "JPG" and "jpg" compare equal and the image
        // is sent as an image.
        Locale locale = Locale.ROOT;
        String lowerType = type.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerType, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        Intrinsics.checkNotNullExpressionValue(fileType, "fileType");
        String lowerFileType = fileType.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerFileType, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // 图片实际类型与扩展名不一致时按文件发送
        if (!Intrinsics.areEqual(lowerType, lowerFileType)) {
            ShareImageData shareImage = shareImageData;

            for(String id : ids) {
                String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk != null) {
                    IMSdkChatKt.sendFile(imSdk, id, fromId, shareImage.getPath());
                }
            }
        } else {
            ShareImageData shareImage = shareImageData;

            for(String id : ids) {
                String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk != null) {
                    // sendImages takes a list, so each target gets a one-element list with its own
                    // new message id.
                    IMSdkChatKt.sendImages(imSdk, id, java.util.Collections.singletonList(new chat.model.ImageMessageInfo(fromId, shareImage.getPath(), true)));
                }
            }
        }

        // The success toast is shown after either branch, whatever the sends returned.
        ToastUtils.showShort(R.string.forward_succ);
        // Clearing and nulling both references ends this share, so a later selection cannot reach
        // these callbacks.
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
        // One target uses startActivities to put ChatListActivity, with the chosen id as chatId,
        // on top of MainActivity. Several targets start only MainActivity through ActivityUtils.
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
