/*
 * Context listener for multi-video sharing. When the chat selector hands it a context, it stores
 * that context in the holder it shares with ForwardVideoListCallback, and shows the forwarder's
 * size warning dialog if the video list is empty.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

import share.data.ShareVideoData;

public final class EmptyVideoListCheckCallback implements ContextListener {
    final Ref.ObjectRef<Context> contextHolder;
    final List<ShareVideoData> shareVideoList;
    final ShareForwarder forwarder;

    EmptyVideoListCheckCallback(Ref.ObjectRef<Context> contextHolder, List<ShareVideoData> shareVideoList, ShareForwarder forwarder) {
        this.contextHolder = contextHolder;
        this.shareVideoList = shareVideoList;
        this.forwarder = forwarder;
    }

    /**
     * 如果列表为空，提示错误
     */
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is stored before the emptiness check, so the forward step still has a
        // context even when the dialog is shown.
        this.contextHolder.element = context;
        if (this.shareVideoList.isEmpty()) {
            ShareForwarder.warnFileTooLarge(forwarder, context);
        }
    }
}
