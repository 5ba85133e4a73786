/*
 * Context listener for single-video sharing. It stores the selector's context in the holder it
 * shares with ForwardVideoCallback, then measures the file at the video's path and shows the size
 * warning dialog when it is over the limit.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

import share.data.ShareVideoData;

public final class VideoSizeCheckCallback implements ContextListener {
    final Ref.ObjectRef<Context> contextHolder;
    /**
     * Only the path is used here; the size comes from the file itself, not from this data object.
     */
    final ShareVideoData shareVideoData;
    final ShareForwarder forwarder;

    VideoSizeCheckCallback(Ref.ObjectRef<Context> contextHolder, ShareVideoData shareVideoData, ShareForwarder forwarder) {
        this.contextHolder = contextHolder;
        this.shareVideoData = shareVideoData;
        this.forwarder = forwarder;
    }

    /**
     *当转发的视频大于500MB时提示错误
     */
    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is stored before the size check, so the forward step still has a context
        // when the dialog appears.
        this.contextHolder.element = context;
        // The file length from FileUtils.getFileByPath is checked against 524288000 bytes (500 MB).
        if (FileUtils.getFileByPath(this.shareVideoData.getPath()).length() > 524288000L) {
            ShareForwarder.warnFileTooLarge(forwarder, context);
        }
    }
}
