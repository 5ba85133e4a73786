/*
 * Context listener for single-image sharing. It stores the selector's context in the holder it
 * shares with ForwardImageCallback, and shows the forwarder's size warning dialog when the
 * reported image size is over the limit.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

import share.data.ShareImageData;

public final class ImageSizeCheckCallback implements ContextListener {
    //保存context对象，显示错误提示Dialog时用到
    final Ref.ObjectRef<Context> contextHolder;
    //分享图片，需要转发给若干对象的图片数据
    final ShareImageData shareImageData;
    final ShareForwarder forwarder;

    ImageSizeCheckCallback(Ref.ObjectRef<Context> contextHolder, ShareImageData shareImageData, ShareForwarder forwarder) {
        this.contextHolder = contextHolder;
        this.shareImageData = shareImageData;
        this.forwarder = forwarder;
    }

    /**
     *当转发的图片大于100MB时提示错误
     */
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.contextHolder.element = context;
        // 104857600 is 100 × 1024 × 1024 bytes. An image of exactly that size passes, and one byte
        // more shows the dialog.
        if (this.shareImageData.getSize() > 104857600L) {
            ShareForwarder.warnFileTooLarge(forwarder, context);
        }
    }
}
