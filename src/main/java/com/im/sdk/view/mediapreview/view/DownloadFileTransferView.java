/*
 * A progress overlay for a file download. Every constructor inflates the same layout into this
 * view. showFileDownloadView then either hides everything once progress reaches 100, or shows the
 * overlay and pushes the percentage into a circular progress ring and its label.
 */
package com.im.sdk.view.mediapreview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import app.common.ViewUtils;

public final class DownloadFileTransferView extends ConstraintLayout {
    //用来标识当前项
    private String currentFileProgressId = "";

    public DownloadFileTransferView(Context context) {
        super((Context)context);
        // Passing true attaches the inflated layout as children of this view, so the later
        // findViewById calls can reach the upload root and the ring.
        LayoutInflater.from((Context)this.getContext()).inflate(LayoutIds.DOWNLOAD_FILE_TRANSFER_VIEW, this, true);
    }

    public DownloadFileTransferView(Context context, AttributeSet attrs) {
        super((Context)context, attrs);
        LayoutInflater.from((Context)this.getContext()).inflate(LayoutIds.DOWNLOAD_FILE_TRANSFER_VIEW, this, true);
    }

    public DownloadFileTransferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super((Context)context, attrs, defStyleAttr);
        LayoutInflater.from((Context)this.getContext()).inflate(LayoutIds.DOWNLOAD_FILE_TRANSFER_VIEW, this, true);
    }

    public DownloadFileTransferView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super((Context)context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from((Context)this.getContext()).inflate(LayoutIds.DOWNLOAD_FILE_TRANSFER_VIEW, this, true);
    }


    /**
     * 展示文件下载
     * @param progress 展示进度
     */
    public final void showFileDownloadView(Integer progress) {
        // currentFileProgressId is read only here, in this debug log line.
        Log.d("showImageUploadView","mid="+currentFileProgressId+" viewImageUpload = "+hashCode()+"  progress="+progress);
        View uploadRootView = (ConstraintLayout) this.findViewById(ResourceIds.UPLOAD_ROOT_VIEW);
        // A null progress counts as 0. Example: 100 or 120 hides the overlay and sets this view
        // GONE (8), while 42 shows it, forces VISIBLE (0) and displays 42%.
        if ((progress != null ? (int) progress : 0) >= 100) {
            ViewUtils.hide(uploadRootView);
            this.setVisibility(8);
        } else {
            ViewUtils.show(uploadRootView);
            if (this.getVisibility() != 0) {
                this.setVisibility(0);
            }

            // The ring is looked up under the upload root, and each use is null-checked, so a
            // layout without it still toggles visibility.
            CircleProgressView progressView = (CircleProgressView) uploadRootView.findViewById(ResourceIds.PROGRESS_VIEW);
            if (progressView != null) {
                progressView.setValue(progress != null ? (float) progress : 0f);
            }
            if (progressView != null) {
                // A null progress shows "0%", matching the ring.
                progressView.setText((progress != null ? (int) progress : 0) + "%");
            }
        }
    }
}
