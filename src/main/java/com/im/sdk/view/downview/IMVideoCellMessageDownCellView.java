/*
 * Shows download state over a video message cell, redrawing at once for every state change with no
 * animation. When a file exists at the base class's file path, each non-final state falls back to
 * finishUi, which leaves only iconView visible. The states that still download all share one
 * layout with an indeterminate progress bar. Numeric progress is never drawn here; it is forwarded
 * to the OnDownloadListener.
 */
package com.im.sdk.view.downview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.binding.CircleProgressBinding4;

import app.common3.OnDownloadListener;

import com.blankj.utilcode.util.FileUtils;

import app.common.ViewUtils;

/**
 * 视频消息下载按钮
 */

public final class IMVideoCellMessageDownCellView extends IMBaseConstraintLayoutAnimationView {

    private CircleProgressBinding4 mBinding;

    public IMVideoCellMessageDownCellView(@NonNull Context context) {
        this(context, null);
    }

    public IMVideoCellMessageDownCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMVideoCellMessageDownCellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        mBinding = CircleProgressBinding4.inflate(inflater, this, true);

        // The first draw follows inflation, because every *Ui method reads views from mBinding.
        getDownloadFileTypeUi(getCurrentType());
    }

    /**
     * Makes the view visible; when the file path passes FileUtils.isFileExists it shows finished UI directly
     * instead of asking for resource status.
     */
    public final void show() {
        // The view is made visible on both paths; only the way its contents are chosen differs.
        if (FileUtils.isFileExists(getFilePath())) {
            ViewUtils.show(this);
            finishUi();
            return;
        }
        ViewUtils.show(this);
        getResourceStatus();
    }


    @Override
    public void endAnimationListener(DownloadState oldType, DownloadState newType) {
        super.endAnimationListener(oldType, newType);
    }

    @Override
    public void startAnimationListener(DownloadState oldType, DownloadState newType) {
        // Unlike IMMediaPreviewDownView, any change of state, including downloading and
        // downloadStop, redraws directly and reports completion right away.
        super.startAnimationListener(oldType, newType);
        // If the state is unchanged, nothing is redrawn.
        if (oldType == newType) {
            endAnimationListener(oldType, newType);
            return;
        }
        getDownloadFileTypeUi(newType);
        endAnimationListener(oldType, newType);
    }

    @Override
    public void finishUi() {
        // contentLayout is not touched here, so it keeps the visibility set by an earlier state.
        ViewUtils.hide(mBinding.overlayView);
        ViewUtils.hide(mBinding.circleProgress);
        ViewUtils.hide(mBinding.progressBar);
        ViewUtils.show(mBinding.iconView);
    }

    @Override
    public void maskUi() {
        // Mask looks exactly like none and finish in this cell.
        noneUi();
    }

    @Override
    public void noneUi() {
        // This has the same body as finishUi: only iconView stays visible.
        ViewUtils.hide(mBinding.overlayView);
        ViewUtils.hide(mBinding.circleProgress);
        ViewUtils.hide(mBinding.progressBar);
        ViewUtils.show(mBinding.iconView);

    }

    /**
     * Each non-final state first checks the file path, so a file that passes FileUtils.isFileExists shows the play
     * icon whatever state is reported.
     */
    @Override
    public void readyUi() {
        if (FileUtils.isFileExists(getFilePath())) {
            finishUi();
            return;
        }
        // readyUi, downloadingUi, downloadStopUi and downloadFailUi all produce this same layout,
        // with the progress bar shown and circleProgress and iconView hidden, so these states
        // cannot be told apart on screen.
        ViewUtils.show(mBinding.contentLayout);
        ViewUtils.hide(mBinding.overlayView);
        ViewUtils.show(mBinding.progressBar);
        ViewUtils.hide(mBinding.circleProgress);
        ViewUtils.hide(mBinding.iconView);
    }

    @Override
    public void downloadingUi() {
        // The existing-file check runs on every call, so a download that completes while this
        // state is shown switches to finishUi at the next redraw.
        if (FileUtils.isFileExists(getFilePath())) {
            finishUi();
            return;
        }
        ViewUtils.show(mBinding.contentLayout);
        ViewUtils.hide(mBinding.overlayView);
        ViewUtils.show(mBinding.progressBar);
        ViewUtils.hide(mBinding.circleProgress);
        ViewUtils.hide(mBinding.iconView);
    }

    @Override
    public void downloadStopUi() {
        if (FileUtils.isFileExists(getFilePath())) {
            finishUi();
            return;
        }
        ViewUtils.show(mBinding.contentLayout);
        ViewUtils.hide(mBinding.overlayView);
        ViewUtils.show(mBinding.progressBar);
        ViewUtils.hide(mBinding.circleProgress);
        ViewUtils.hide(mBinding.iconView);
    }

    @Override
    public void downloadFailUi() {
        // Failure shows no separate failure indicator; it looks like the other downloading states.
        if (FileUtils.isFileExists(getFilePath())) {
            finishUi();
            return;
        }
        ViewUtils.show(mBinding.contentLayout);
        ViewUtils.hide(mBinding.overlayView);
        ViewUtils.show(mBinding.progressBar);
        ViewUtils.hide(mBinding.circleProgress);
        ViewUtils.hide(mBinding.iconView);
    }

    @Override
    public void setProgress(int progress) {
        // No progress view is updated here. Without a listener, the value is dropped.
        OnDownloadListener listener = getOnDownloadListener$imsdk_android_release();
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }


}
