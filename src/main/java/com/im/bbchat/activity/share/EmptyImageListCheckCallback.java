/*
 * Context listener for multi-image sharing. When the chat selector hands it a context, it stores
 * that context in the holder it shares with ForwardImageListCallback, and shows the forwarder's
 * size warning dialog if the image list is empty.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

import share.data.ShareImageData;

public final class EmptyImageListCheckCallback implements ContextListener {
    final Ref.ObjectRef<Context> contextHolder;
    final List<ShareImageData> shareImageList;
    final ShareForwarder forwarder;

    EmptyImageListCheckCallback(Ref.ObjectRef<Context> contextHolder, List<ShareImageData> shareImageList, ShareForwarder forwarder) {
        this.contextHolder = contextHolder;
        this.shareImageList = shareImageList;
        this.forwarder = forwarder;
    }

    /**
     * 如果图片列表为空，提示错误
     */
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is stored before the emptiness check, so the forward step still has a
        // context even when the dialog is shown.
        this.contextHolder.element = context;
        if (this.shareImageList.isEmpty()) {
            ShareForwarder.warnFileTooLarge(forwarder, context);
        }
    }
}
