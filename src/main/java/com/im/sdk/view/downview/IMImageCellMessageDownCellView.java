/*
 * Download overlay for an image message: a root panel with a progress bar, but no icons and no
 * click handling. Every active state (ready, downloading, stopped and failed) first checks the
 * file path and either hides the panel or shows the panel with the bar. State changes are never
 * animated: startAnimationListener redraws the new state directly and reports the change as
 * complete at once. setProgress only forwards values to the download listener.
 */
package com.im.sdk.view.downview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.binding.CircleProgressBinding3;
import app.common3.OnDownloadListener;
import app.common.ViewUtils;

import com.blankj.utilcode.util.FileUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Download overlay for an image message: a panel with an indeterminate-style progress bar.
 * Whenever FileUtils.isFileExists accepts the file path, every active state is drawn as finished.
 */
public final class IMImageCellMessageDownCellView extends IMBaseConstraintLayoutAnimationView {
    private CircleProgressBinding3 mBinding;

    public IMImageCellMessageDownCellView(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMImageCellMessageDownCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMImageCellMessageDownCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attached to this view; the state is drawn right after, with no layout-editor check, so
        // getCurrentType() and getFilePath() are reached during construction.
        CircleProgressBinding3 binding = CircleProgressBinding3.inflateWithParent(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, this, true)");
        this.mBinding = binding;
        this.getDownloadFileTypeUi(this.getCurrentType());
    }

    public  IMImageCellMessageDownCellView(Context context,AttributeSet attr,int defin,int defin1, DefaultConstructorMarker defaultConstructorMarker){
        // Bit 2 of defin1 replaces attr with null and bit 4 replaces defin with 0; the
        // one-argument constructor passes 6, which does both.
        this(context ,(defin1 & 2) !=0 ? null : attr,(defin1 & 4) != 0 ? 0 : defin);
    }


    /**
     * Unlike the file overlay, the ready state shows the progress bar here when the file is
     * absent.
     */
    public void readyUi() {
        String filePath = this.getFilePath();
        // If FileUtils.isFileExists accepts the path, the panel is hidden as in finishUi instead of showing
        // progress.
        if (FileUtils.isFileExists(filePath)) {
            this.finishUi();
        } else {
            ConstraintLayout boxPlane = this.mBinding.rootLayout;
            Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
            ViewUtils.show(boxPlane);
            ProgressBar progressBar = this.mBinding.progressbar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBarView");
            ViewUtils.show(progressBar);
        }

    }

    /**
     * No view shows the number, so progress reaches the screen only through the listener, and
     * nothing happens when no listener is set.
     */
    public void setProgress(int progress) {
        OnDownloadListener listener = this.getOnDownloadListener$imsdk_android_release();
        if (listener != null) {
            listener.onProgress(progress);
        }

    }

    public void downloadingUi() {
        String filePath = this.getFilePath();
        // If FileUtils.isFileExists accepts the path, the panel is hidden as in finishUi instead of showing
        // progress.
        if (FileUtils.isFileExists(filePath)) {
            this.finishUi();
        } else {
            ConstraintLayout boxPlane = this.mBinding.rootLayout;
            Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
            ViewUtils.show(boxPlane);
            ProgressBar progressBar = this.mBinding.progressbar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBarView");
            ViewUtils.show(progressBar);
        }

    }

    public void downloadStopUi() {
        String filePath = this.getFilePath();
        // Stopped looks the same as downloading here, and FileUtils.isFileExists can override it to finished.
        if (FileUtils.isFileExists(filePath)) {
            this.finishUi();
        } else {
            ConstraintLayout boxPlane = this.mBinding.rootLayout;
            Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
            ViewUtils.show(boxPlane);
            ProgressBar progressBar = this.mBinding.progressbar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBarView");
            ViewUtils.show(progressBar);
        }

    }

    /**
     * When the file is absent, a failure is drawn exactly like downloading: the panel and progress
     * bar are shown, with no separate failure mark.
     */
    public void downloadFailUi() {
        String filePath = this.getFilePath();
        if (FileUtils.isFileExists(filePath)) {
            this.finishUi();
        } else {
            ConstraintLayout boxPlane = this.mBinding.rootLayout;
            Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
            ViewUtils.show(boxPlane);
            ProgressBar progressBar = this.mBinding.progressbar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progressBarView");
            ViewUtils.show(progressBar);
        }

    }

    /**
     * Hides the whole root panel, progress bar included. noneUi and maskUi end in the same state.
     */
    public void finishUi() {
        ConstraintLayout boxPlane = this.mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.hide(boxPlane);
    }

    public void noneUi() {
        ConstraintLayout boxPlane = this.mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.hide(boxPlane);
    }

    public void maskUi() {
        this.noneUi();
    }

    public void show() {
        String filePath = this.getFilePath();
        // If FileUtils.isFileExists accepts the path, the panel is hidden. Otherwise getResourceStatus() is called.
        if (FileUtils.isFileExists(filePath)) {
            this.finishUi();
        } else {
            // The status lookup is left to getResourceStatus(); this method only decides whether
            // to call it.
            this.getResourceStatus();
        }
    }

    public void startAnimationListener(DownloadState oldType, DownloadState newType) {
        Intrinsics.checkNotNullParameter(oldType, "oldType");
        Intrinsics.checkNotNullParameter(newType, "newType");
        super.startAnimationListener(oldType, newType);
        // Same state on both sides: nothing is redrawn and the change is reported complete.
        if (oldType.ordinal() == (newType.ordinal())) {
            this.endAnimationListener(oldType, newType);
        } else {
            // Every real change is drawn at once. Example: from downloading to downloadFail with
            // the file absent, the panel stays visible with the bar, and
            // endAnimationListener(downloading, downloadFail) runs right after.
            this.getDownloadFileTypeUi(newType);
            this.endAnimationListener(oldType, newType);
        }

    }

    public void endAnimationListener(DownloadState oldType, DownloadState newType) {
        Intrinsics.checkNotNullParameter(oldType, "oldType");
        Intrinsics.checkNotNullParameter(newType, "newType");
        // Only checks its arguments for null and forwards them to the base class.
        super.endAnimationListener(oldType, newType);
    }
}
