/*
 * Draws the upload-state overlay for a video message cell. Every state method sets the visibility
 * of the content layout, overlay, circular progress, progress bar and failure image (filterView),
 * and all but updateFailUi set the play icon (iconView), so each call fully decides the look
 * except for whether iconView keeps its earlier state. updateProgress only moves the circle's
 * value and label and forwards the number to the listener from the base class. A tap on
 * filterView, which only updateFailUi reveals, reaches that listener through a
 * VideoCellThrottledClickListener.
 */
package com.im.sdk.view.updateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.binding.CircleProgressBinding4;

import app.common.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import at.grabner.circleprogress.CircleProgressView;

import app.common3.ItemActionListener;

public final class IMVideoCellMessageUpdateCellView extends IMBaseUpdateAnimationView {
    /**
     * Views of this cell; the constructor sets it before any state method or click wiring reads
     * it.
     */
    private CircleProgressBinding4 mBinding;

    /**
     * Takes defaults from defaultsMask: bit 2 means attrs becomes null and bit 4 means
     * defStyleAttr becomes 0. With mask 6 both are defaulted; with mask 4 only the style.
     */
    public IMVideoCellMessageUpdateCellView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public IMVideoCellMessageUpdateCellView(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMVideoCellMessageUpdateCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMVideoCellMessageUpdateCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        CircleProgressBinding4 it = CircleProgressBinding4.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(it, "inflate(inflater, this, true)");
        // Must be stored before ui runs, since any state method it reaches reads mBinding.
        mBinding = it;
        // Skipped in the layout editor preview, where only the inflated layout is drawn with no
        // state or listener.
        if (!isInEditMode()) {
            // Puts the cell into the base class's current type at once, so a new view never shows
            // the raw inflated layout.
            ui(getCurrentType());
            onClick();
        }
    }

    /**
     * Attaches a tap handler to filterView with a 400 ms window; repeated taps inside it are
     * dropped.
     */
    private final void onClick() {
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ivMessageFailedStatus.setOnClickListener(new VideoCellThrottledClickListener(400, this));
    }

    @Override
    public void noneUi() {
        ConstraintLayout boxPlane = mBinding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.overlayView;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.hide(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        AppCompatImageView ivAttachmentVideoPlay = mBinding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivAttachmentVideoPlay, "mBinding.ivAttachmentVideoPlay");
        ViewUtils.show(ivAttachmentVideoPlay);
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void readyUi() {
        ConstraintLayout boxPlane = mBinding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.overlayView;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.hide(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        AppCompatImageView ivAttachmentVideoPlay = mBinding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivAttachmentVideoPlay, "mBinding.ivAttachmentVideoPlay");
        ViewUtils.show(ivAttachmentVideoPlay);
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateingUi() {
        ConstraintLayout boxPlane = mBinding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.show(progressCircleView);
        View maskView = mBinding.overlayView;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        ProgressBar progressBarView = mBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        AppCompatImageView ivAttachmentVideoPlay = mBinding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivAttachmentVideoPlay, "mBinding.ivAttachmentVideoPlay");
        ViewUtils.hide(ivAttachmentVideoPlay);
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateProgress(int progress) {
        mBinding.circleProgress.setValue(progress);
        // Label is the integer followed by a percent sign, so 75 reads "75%"; no clamping happens
        // here.
        mBinding.circleProgress.setText(progress + "%");
        // The listener may be absent, in which case the value only updates the view.
        ItemActionListener listener = getOnUpdateStatusListener$imsdk_android_release();
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void updateStopUi() {
        ConstraintLayout boxPlane = mBinding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.show(progressCircleView);
        View maskView = mBinding.overlayView;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        ProgressBar progressBarView = mBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
        AppCompatImageView ivAttachmentVideoPlay = mBinding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivAttachmentVideoPlay, "mBinding.ivAttachmentVideoPlay");
        ViewUtils.hide(ivAttachmentVideoPlay);
    }

    @Override
    public void updateFinishUi() {
        ConstraintLayout boxPlane = mBinding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.overlayView;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.hide(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        AppCompatImageView ivAttachmentVideoPlay = mBinding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivAttachmentVideoPlay, "mBinding.ivAttachmentVideoPlay");
        ViewUtils.show(ivAttachmentVideoPlay);
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateFailUi() {
        ConstraintLayout boxPlane = mBinding.contentLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        View maskView = mBinding.overlayView;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.hide(maskView);
        ProgressBar progressBarView = mBinding.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        AppCompatImageView ivAttachmentVideoPlay = mBinding.iconView;
        Intrinsics.checkNotNullExpressionValue(ivAttachmentVideoPlay, "mBinding.ivAttachmentVideoPlay");
        ViewUtils.hide(ivAttachmentVideoPlay);
        ImageFilterView ivMessageFailedStatus = mBinding.filterView;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.show(ivMessageFailedStatus);
    }
}
