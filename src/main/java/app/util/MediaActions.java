/*
 * Hands local media files to other apps. Images go through IntentUtils' share intent and videos
 * through a SEND chooser, both started from the application context. A missing path shows a toast
 * instead.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.IntentUtils;
import com.im.bbc.R;

import java.io.File;

/**
 * 媒体操作工具类
 */
public final class MediaActions {

    public static final MediaActions instance = new MediaActions();

    private MediaActions() {}

    /**
    * 打开图片
    */
    public void openImage(final String path) {
        // A null, empty or nonexistent path shows the download hint toast and starts nothing.
        if (path == null || path.length() == 0 || !FileUtils.isFileExists(path)) {
            ToastUtils.showShort(R.string.img_download_tip);
            return;
        }
        Intent intent2 = IntentUtils.getShareImageIntent(path);
        Utils.getApp().startActivity(intent2);
    }

    /**
    * 分享视频
    */
    public void shareVideo(final String path) {
        if (path == null || path.length() == 0 || !FileUtils.isFileExists(path)) {
            ToastUtils.showShort(R.string.video_download_tip);
            return;
        }

        Intent intent = new Intent("android.intent.action.SEND");
        // The file is exposed as a Uri through UriUtils and attached as the stream extra, with a
        // generic video MIME type.
        Uri fileUri = UriUtils.file2Uri(new File(path));
        intent.putExtra("android.intent.extra.STREAM", fileUri);
        intent.setType("video/*");
        Intent shareIntent = Intent.createChooser(intent, "");
        // NEW_TASK is needed because the chooser is started from the application context rather
        // than an activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(shareIntent);
    }
}
