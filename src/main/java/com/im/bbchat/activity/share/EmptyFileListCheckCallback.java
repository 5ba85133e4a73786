/*
 * Context listener for multi-file sharing. When the chat selector hands it a context, it stores
 * that context in the holder it shares with ForwardFileListCallback, and shows the forwarder's
 * size warning dialog if the file list is empty.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

import share.data.ShareFileData;

public final  class EmptyFileListCheckCallback implements ContextListener {
    final Ref.ObjectRef<Context> contextHolder;
    final List<ShareFileData> shareFileList;
    final ShareForwarder forwarder;

    EmptyFileListCheckCallback(Ref.ObjectRef<Context> contextHolder, List<ShareFileData> shareFileList, ShareForwarder forwarder) {
        this.contextHolder = contextHolder;
        this.shareFileList = shareFileList;
        this.forwarder = forwarder;
    }

    /**
     * 如果转发的列表没有内容，提示错误
     */
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is stored before the emptiness check, so the forward step still has a
        // context even when the dialog is shown.
        this.contextHolder.element = context;
        if (this.shareFileList.isEmpty()) {
            ShareForwarder.warnFileTooLarge(forwarder, context);
        }
    }
}
