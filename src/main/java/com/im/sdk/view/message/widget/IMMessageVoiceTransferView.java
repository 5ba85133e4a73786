/*
 * Overlay on a voice message that shows download progress while the audio file is not yet on disk.
 * showStatus records the local path and passes a progress value to showVoiceDownloadView. That
 * method hides the whole view when the file exists; otherwise it wraps the download stub on first
 * use, sets its circular progress and makes the view visible.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.blankj.utilcode.util.FileUtils;

import org.jetbrains.annotations.NotNull;

import app.chat.core.OSS;
import app.res2.LazyViewStub;
import app.common.ViewUtils;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class IMMessageVoiceTransferView extends ConstraintLayout {
    private int currentProgress;
    /**
     * Never null once showStatus has run, since a null path is stored as empty.
     */
    private String currentLocalPath = "";
    @Nullable
    private LazyViewStub<ConstraintLayout> viewVoiceDownload;
    @Nullable
    private OSS oss;
    @NotNull
    private final Mutex mutex = MutexKt.Mutex(false);

    private void showVoiceDownloadView(Integer progress) {
        // Checked before the stub is touched, so a view whose file is already present never
        // reaches the download stub.
        if (FileUtils.isFileExists(currentLocalPath)) {
            ViewUtils.hide(this);
            return;
        }
        // The LazyViewStub wrapper is created once and kept in the field for later calls.
        if (viewVoiceDownload == null) {
            viewVoiceDownload = new LazyViewStub<>((ViewStub) findViewById(ResourceIds.vs_im_voice_download));
        }
        View voiceDownloadView = viewVoiceDownload.getView();
        CircleProgressView progressView;
        if (voiceDownloadView != null) {
            progressView = (CircleProgressView) voiceDownloadView.findViewById(ResourceIds.cp_im_voice_download);
        } else {
            progressView = null;
        }
        if (progressView != null) {
            // A null progress shows as 0.
            progressView.setValue(progress != null ? progress.intValue() : 0.0F);
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    public final void showStatus(@Nullable String localPath, OSS oss) {
        this.oss = oss;
        this.currentLocalPath = localPath == null ? "" : localPath;
        // A present file passes 100, but showVoiceDownloadView checks the same path again and
        // hides the view, so 100 is drawn only if the file disappears between the two checks.
        if (!FileUtils.isFileExists(localPath)) {
            this.showVoiceDownloadView(0);
        } else {
            this.showVoiceDownloadView(100);
        }

    }

    /**
     * Each constructor inflates the layout itself rather than chaining, so every instance gets its
     * children exactly once; attachToRoot true adds them directly under this view.
     */
    public IMMessageVoiceTransferView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_im_message_voice_transfer, this, true);
    }


    public IMMessageVoiceTransferView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_im_message_voice_transfer, this, true);
    }

    public IMMessageVoiceTransferView(@NonNull Context context,@ Nullable AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_im_message_voice_transfer, this, true);
    }

    public IMMessageVoiceTransferView(@NonNull Context context,@ Nullable AttributeSet attrs,int i) {
        super(context,attrs,i);
        LayoutInflater.from(getContext()).inflate(LayoutIds.view_im_message_voice_transfer, this, true);
    }

}
