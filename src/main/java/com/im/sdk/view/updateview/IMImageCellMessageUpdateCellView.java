/*
 * Draws the upload-state overlay for an image message cell. Each state method sets the visibility
 * of all five bound views (root layout, shadow view, circular progress, progress bar and the
 * ivShadow image), so the result depends only on the latest call and not on the state before it.
 * updateProgress changes only the circular progress value and text and forwards the number to the
 * listener from the base class. Tapping ivShadow, which only updateFailUi makes visible, goes
 * through an ImageCellThrottledClickListener to that same listener.
 */
package com.im.sdk.view.updateview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.MessageVo;

import app.chat.binding.CircleProgressBinding3;

import app.chat.res.DrawableIds;

import app.common3.ItemActionListener;

import app.drawable2.ThemeManager;

import app.common.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import at.grabner.circleprogress.CircleProgressView;

public final class IMImageCellMessageUpdateCellView extends IMBaseUpdateAnimationView {
    /**
     * Inflated views for this cell; every state method and the click wiring read it, so it must be
     * set before either runs.
     */
    private CircleProgressBinding3 mBinding;

    /**
     * Supplies defaults from defaultsMask: bit 2 makes attrs null and bit 4 makes defStyleAttr 0.
     * Mask 6 therefore means both defaults and mask 4 means only the style default.
     */
    public IMImageCellMessageUpdateCellView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? (AttributeSet) null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public IMImageCellMessageUpdateCellView(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMImageCellMessageUpdateCellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMImageCellMessageUpdateCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        CircleProgressBinding3 it = CircleProgressBinding3.inflateWithParent(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(it, "inflate(inflater, this, true)");
        // Assigned before the state setup below, because any state method reached through ui
        // dereferences mBinding.
        mBinding = it;
        // The layout editor preview skips the state setup and click wiring, so only the inflated
        // layout appears there.
        if (!isInEditMode()) {
            // Applies the base class's current type right away, so a freshly built cell starts in
            // a consistent state.
            ui(getCurrentType());
            onClick();
        }
    }


    /**
     * Wires the tap on ivShadow; 400 ms is the throttle window, so a second tap within it is not
     * forwarded.
     */
    private final void onClick() {
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ivMessageFailedStatus.setOnClickListener(new ImageCellThrottledClickListener(400, this));
    }

    @Override
    public void initData(String filePath, String objectId, MessageVo message) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(message, "message");
        super.initData(filePath, objectId, message);
        ImageFilterView it = mBinding.ivShadow;
        Drawable placeholderDrawable = ThemeManager.getInstance().getTheme().getPlaceholderDrawable();
        if (placeholderDrawable != null) {
            it.setImageDrawable(placeholderDrawable);
        } else {
            it.setImageResource(DrawableIds.messageFailedIcon);
        }
    }

    @Override
    public void readyUi() {
        // Root and shadow view shown, with every progress indicator and ivShadow hidden. noneUi
        // and updateFinishUi set exactly the same visibilities.
        ConstraintLayout boxPlane = mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.viewShadow;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressbar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void noneUi() {
        ConstraintLayout boxPlane = mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.viewShadow;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressbar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateingUi() {
        ConstraintLayout boxPlane = mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.show(progressCircleView);
        View maskView = mBinding.viewShadow;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        ProgressBar progressBarView = mBinding.progressbar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateProgress(int progress) {
        mBinding.circleProgress.setValue(progress);
        // The label is the raw integer with a percent sign, so 42 shows as "42%"; values are not
        // clamped here.
        mBinding.circleProgress.setText(progress + "%");
        // The listener is optional; with none set the new value only reaches the view.
        ItemActionListener listener = getOnUpdateStatusListener$imsdk_android_release();
        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void updateStopUi() {
        ConstraintLayout boxPlane = mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.show(progressCircleView);
        View maskView = mBinding.viewShadow;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        ProgressBar progressBarView = mBinding.progressbar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateFinishUi() {
        ConstraintLayout boxPlane = mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.viewShadow;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.show(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressbar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(ivMessageFailedStatus);
    }

    @Override
    public void updateFailUi() {
        ConstraintLayout boxPlane = mBinding.rootLayout;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        View maskView = mBinding.viewShadow;
        Intrinsics.checkNotNullExpressionValue(maskView, "mBinding.maskView");
        ViewUtils.hide(maskView);
        CircleProgressView progressCircleView = mBinding.circleProgress;
        Intrinsics.checkNotNullExpressionValue(progressCircleView, "mBinding.progressCircleView");
        ViewUtils.hide(progressCircleView);
        ProgressBar progressBarView = mBinding.progressbar;
        Intrinsics.checkNotNullExpressionValue(progressBarView, "mBinding.progressBarView");
        ViewUtils.hide(progressBarView);
        ImageFilterView ivMessageFailedStatus = mBinding.ivShadow;
        Intrinsics.checkNotNullExpressionValue(ivMessageFailedStatus, "mBinding.ivMessageFailedStatus");
        ViewUtils.show(ivMessageFailedStatus);
    }
}
