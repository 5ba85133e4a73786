/*
 * Context listener for single-file sharing. It stores the selector's context in the holder it
 * shares with ForwardFileCallback, then shows the forwarder's size warning dialog when the
 * reported file size is over the limit.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

import share.data.ShareFileData;

public final class FileSizeCheckCallback implements ContextListener {
    //保存context对象，显示错误提示Dialog时用到
    final Ref.ObjectRef<Context> contextHolder;
    //分享文件，需要转发给若干对象的文件数据
    final ShareFileData shareFileData;
    final ShareForwarder forwarder;

    FileSizeCheckCallback(Ref.ObjectRef<Context> contextHolder, ShareFileData shareFileData, ShareForwarder forwarder) {
        this.contextHolder = contextHolder;
        this.shareFileData = shareFileData;
        this.forwarder = forwarder;
    }

    /**
     *当转发的文件大于500MB时提示错误
     */
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.contextHolder.element = context;
        // 524288000 is 500 × 1024 × 1024 bytes. A file of exactly that size passes, and one byte
        // more shows the dialog.
        if (this.shareFileData.getSize() > 524288000L) {
            ShareForwarder.warnFileTooLarge(forwarder, context);
        }
    }
}
