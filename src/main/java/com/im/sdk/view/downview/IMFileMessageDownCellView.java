/*
 * Progress overlay for a file message. A panel (boxPlane) holds a circular progress view and three
 * icons, for downloading, stopped and failed, and each ...Ui method shows or hides these for one
 * DownloadState. startAnimationListener handles a state change: it either draws the new state
 * directly or, between downloading and downloadStop, runs an icon-swap animation.
 * endAnimationListener is called once the change is complete, and after an animation that happens
 * from the animation-end callback. Taps on the three icons go through 400 ms debounced listeners
 * to the OnDownloadListener returned by getOnDownloadListener$imsdk_android_release, and
 * setProgress forwards progress to the same listener.
 */
package com.im.sdk.view.downview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.binding.ImageProgressBinding;
import app.chat.res.IMSdk;
import app.chat.core.OSS;
import app.common3.AnimationEndCallback;
import app.common3.OnDownloadListener;
import app.drawable2.ThemeManager;
import app.common.ViewUtils;
import extension.ViewAnimationsKt;

import at.grabner.circleprogress.CircleProgressView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IMFileMessageDownCellView extends IMBaseConstraintLayoutAnimationView {
    /**
     * Holds the end callback of the current swap animation. Each swap replaces it, and it is
     * attached to the last animation started, so it fires when that fade ends.
     */
    private AnimationEndCallback onAnimationEndListener;
    private ImageProgressBinding mBinding;

    public IMFileMessageDownCellView(Context context) {
        // Mask 6 sets bits 2 and 4, so the bridge constructor passes a null AttributeSet and a
        // defStyleAttr of 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMFileMessageDownCellView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and only defaults defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public IMFileMessageDownCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attaches the inflated layout to this view; every ...Ui method reads mBinding, so state
        // drawing has to follow this assignment.
        ImageProgressBinding binding = ImageProgressBinding.inflate(LayoutInflater.from(context),this,true);

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, this, true)");
        this.mBinding = binding;
        // In the layout editor preview, no initial state is drawn and no click listeners are
        // attached.
        if (!this.isInEditMode()) {
            this.getDownloadFileTypeUi(this.getCurrentType());
            this.initClick();
        }

    }

    public  IMFileMessageDownCellView(Context context, AttributeSet attributeSet, int defin, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in i replaces the matching argument with its default: bit 2 gives a null
        // AttributeSet and bit 4 gives a defStyleAttr of 0.
        this(context,(i & 2) != 0 ?  null : attributeSet,(i & 4) != 0 ? 0 : defin);
    }

    /**
     * Gives each icon its own debounced listener with a 400 ms window, so taps on different icons
     * don't block one another.
     */
    private void initClick() {
        View downloadingIcon = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingIcon, "mBinding.downloadingIcon");
        downloadingIcon.setOnClickListener((View.OnClickListener)(new DownloadingIconClickListener(400L, this)));
        View stopIcon = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopIcon, "mBinding.stopDownloadIcon");
        stopIcon.setOnClickListener((View.OnClickListener)(new StopDownloadIconClickListener(400L, this)));
        View failedIcon = this.mBinding.ivMessageFailedStatus;
        Intrinsics.checkNotNullExpressionValue(failedIcon, "mBinding.ivMessageFailedStatus");
        failedIcon.setOnClickListener((View.OnClickListener)(new FailedStatusIconClickListener(400L, this)));
    }

    public void readyUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        // In the ready state the whole panel is hidden, the same as finishUi and noneUi.
        ViewUtils.hide(boxPlane);
    }

    public void setProgress(int progress) {
        // The circle receives the raw int as a float. The same value also goes to the listener, if
        // one is set.
        this.mBinding.viewShowProgress.setValue((float)progress);
        OnDownloadListener listener = this.getOnDownloadListener$imsdk_android_release();
        if (listener != null) {
            listener.onProgress(progress);
        }

    }

    public void downloadingUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressView = this.mBinding.viewShowProgress;
        Intrinsics.checkNotNullExpressionValue(progressView, "mBinding.viewShowProgress");
        ViewUtils.show(progressView);
        AppCompatImageView downloadingIcon = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingIcon, "mBinding.downloadingIcon");
        ViewUtils.show(downloadingIcon);
        AppCompatImageView failedIcon = this.mBinding.ivMessageFailedStatus;
        Intrinsics.checkNotNullExpressionValue(failedIcon, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(failedIcon);
        AppCompatImageView stopIcon = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopIcon, "mBinding.stopDownloadIcon");
        ViewUtils.hide(stopIcon);
        // Rotations are reset because the swap animations turn the icons to ±90 degrees. Drawing a
        // state directly therefore always shows the icons upright.
        this.mBinding.stopDownloadIcon.setRotation(0.0F);
        this.mBinding.downloadingIcon.setRotation(0.0F);
    }

    /**
     * Stopped: the same as downloadingUi, except that the stop icon takes the place of the
     * downloading icon.
     */
    public void downloadStopUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressView = this.mBinding.viewShowProgress;
        Intrinsics.checkNotNullExpressionValue(progressView, "mBinding.viewShowProgress");
        ViewUtils.show(progressView);
        AppCompatImageView downloadingIcon = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingIcon, "mBinding.downloadingIcon");
        ViewUtils.hide(downloadingIcon);
        AppCompatImageView failedIcon = this.mBinding.ivMessageFailedStatus;
        Intrinsics.checkNotNullExpressionValue(failedIcon, "mBinding.ivMessageFailedStatus");
        ViewUtils.hide(failedIcon);
        AppCompatImageView stopIcon = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopIcon, "mBinding.stopDownloadIcon");
        ViewUtils.show(stopIcon);
        this.mBinding.stopDownloadIcon.setRotation(0.0F);
        this.mBinding.downloadingIcon.setRotation(0.0F);
    }

    /**
     * Failed: the panel stays visible but the progress circle is hidden, and only the failed icon
     * shows.
     */
    public void downloadFailUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressView = this.mBinding.viewShowProgress;
        Intrinsics.checkNotNullExpressionValue(progressView, "mBinding.viewShowProgress");
        ViewUtils.hide(progressView);
        AppCompatImageView downloadingIcon = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingIcon, "mBinding.downloadingIcon");
        ViewUtils.hide(downloadingIcon);
        AppCompatImageView failedIcon = this.mBinding.ivMessageFailedStatus;
        Intrinsics.checkNotNullExpressionValue(failedIcon, "mBinding.ivMessageFailedStatus");
        ViewUtils.show(failedIcon);
        AppCompatImageView stopIcon = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopIcon, "mBinding.stopDownloadIcon");
        ViewUtils.hide(stopIcon);
        this.mBinding.stopDownloadIcon.setRotation(0.0F);
        this.mBinding.downloadingIcon.setRotation(0.0F);
    }

    public void finishUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.hide(boxPlane);
    }

    public void noneUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.hide(boxPlane);
    }

    /**
     * Drawn the same as the none state: panel hidden.
     */
    public void maskUi() {
        this.noneUi();
    }

    /**
     * Gives the same visible result as downloadFailUi but leaves icon rotations unchanged.
     */
    public void uploadFailedUi() {
        ConstraintLayout boxPlane = this.mBinding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "mBinding.boxPlane");
        ViewUtils.show(boxPlane);
        CircleProgressView progressView = this.mBinding.viewShowProgress;
        Intrinsics.checkNotNullExpressionValue(progressView, "mBinding.viewShowProgress");
        ViewUtils.hide(progressView);
        AppCompatImageView downloadingIcon = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingIcon, "mBinding.downloadingIcon");
        ViewUtils.hide(downloadingIcon);
        AppCompatImageView stopIcon = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopIcon, "mBinding.stopDownloadIcon");
        ViewUtils.hide(stopIcon);
        AppCompatImageView failedIcon = this.mBinding.ivMessageFailedStatus;
        Intrinsics.checkNotNullExpressionValue(failedIcon, "mBinding.ivMessageFailedStatus");
        ViewUtils.show(failedIcon);
    }

    public void initData$imsdk_android_release(IMSdk.ImContext context, OSS provider, String fileObjectId, String filePath, String mid, boolean isSender, String TAG, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(fileObjectId, "fileObjectId");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(mid, "mid");
        Intrinsics.checkNotNullParameter(TAG, "TAG");
        // The base class handles the data first; the code below only changes the placeholder
        // image.
        super.initData$imsdk_android_release(context, provider, fileObjectId, filePath, mid, isSender, TAG, listener);
        Drawable drawable = ThemeManager.getInstance().getTheme().getDefaultImage();
        // If the theme has no default image, iconThree keeps the image set by the layout.
        if (drawable != null) {
            this.mBinding.iconThree.setImageDrawable(drawable);
        }

    }

    // Rotates and fades the downloading icon out while the stop icon comes in.
    private void downingToStopAnimation(DownloadState oldType, DownloadState newType) {
        // The stop icon starts invisible, is shown and turned to -90 degrees, so it fades and
        // rotates in from there instead of appearing at once.
        this.mBinding.stopDownloadIcon.setAlpha(0.0F);
        AppCompatImageView stopIcon = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopIcon, "mBinding.stopDownloadIcon");
        ViewUtils.show(stopIcon);
        this.mBinding.stopDownloadIcon.setRotation(-90.0F);
        this.onAnimationEndListener = null;
        this.onAnimationEndListener = (AnimationEndCallback)(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                AppCompatImageView icon = IMFileMessageDownCellView.this.mBinding.downloadingIcon;
                Intrinsics.checkNotNullExpressionValue(icon, "mBinding.downloadingIcon");
                ViewUtils.hide(icon);
                // Restores alpha and rotation on the now-hidden downloading icon, so showing it
                // later starts from its normal look.
                IMFileMessageDownCellView.this.mBinding.downloadingIcon.setAlpha(1.0F);
                IMFileMessageDownCellView.this.mBinding.downloadingIcon.setRotation(0.0F);
                icon = IMFileMessageDownCellView.this.mBinding.stopDownloadIcon;
                Intrinsics.checkNotNullExpressionValue(icon, "mBinding.stopDownloadIcon");
                ViewUtils.show(icon);
                IMFileMessageDownCellView.this.mBinding.stopDownloadIcon.setAlpha(1.0F);
                // Reports the transition as finished only after both icons are settled.
                IMFileMessageDownCellView.this.endAnimationListener(oldType, newType);
            }
        });
        AppCompatImageView downloadingRotate = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingRotate, "mBinding.downloadingIcon");
        // Over 200 ms the downloading icon turns from 0 to 90 degrees and fades out, while the
        // stop icon turns from -90 to 0.
        ViewAnimationsKt.animateRotation(downloadingRotate, 200L, 0.0F, 90.0F, null);
        AppCompatImageView downloadingFade = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingFade, "mBinding.downloadingIcon");
        ViewAnimationsKt.animateAlpha(downloadingFade, 200L, 1.0F, 0.0F, null);
        AppCompatImageView stopRotate = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopRotate, "mBinding.stopDownloadIcon");
        ViewAnimationsKt.animateRotation(stopRotate, 200L, -90.0F, 0.0F, null);
        AppCompatImageView stopFade = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopFade, "mBinding.stopDownloadIcon");
        // The stop fade runs 210 ms, 10 ms longer than the other three animations, and carries the
        // end callback, so the callback fires after they have all run their course.
        ViewAnimationsKt.animateAlpha(stopFade, 210L, 0.0F, 1.0F, this.onAnimationEndListener);
    }

    // Rotates and fades the stop icon out while the downloading icon comes in.
    private void stopToDowningAnimation(DownloadState oldType, DownloadState newType) {
        // Mirror setup: the downloading icon starts invisible, at 90 degrees, and comes in turning
        // back to 0.
        this.mBinding.downloadingIcon.setAlpha(0.0F);
        AppCompatImageView downloadingIcon = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingIcon, "mBinding.downloadingIcon");
        ViewUtils.show(downloadingIcon);
        this.mBinding.downloadingIcon.setRotation(90.0F);
        this.onAnimationEndListener = null;
        this.onAnimationEndListener = (AnimationEndCallback)(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                AppCompatImageView icon = IMFileMessageDownCellView.this.mBinding.stopDownloadIcon;
                Intrinsics.checkNotNullExpressionValue(icon, "mBinding.stopDownloadIcon");
                ViewUtils.hide(icon);
                IMFileMessageDownCellView.this.mBinding.stopDownloadIcon.setAlpha(1.0F);
                // The hidden stop icon gets alpha 1 and rotation 0 back, ready for the next time
                // it is shown.
                IMFileMessageDownCellView.this.mBinding.stopDownloadIcon.setRotation(0.0F);
                icon = IMFileMessageDownCellView.this.mBinding.downloadingIcon;
                Intrinsics.checkNotNullExpressionValue(icon, "mBinding.downloadingIcon");
                ViewUtils.show(icon);
                IMFileMessageDownCellView.this.mBinding.downloadingIcon.setAlpha(1.0F);
                IMFileMessageDownCellView.this.endAnimationListener(oldType, newType);
            }
        });
        AppCompatImageView stopRotate = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopRotate, "mBinding.stopDownloadIcon");
        // The stop icon turns from 0 to -90 degrees over 200 ms and fades out over 210 ms.
        // Meanwhile the downloading icon turns from 90 to 0 and fades in over 210 ms.
        ViewAnimationsKt.animateRotation(stopRotate, 200L, 0.0F, -90.0F, null);
        AppCompatImageView stopFade = this.mBinding.stopDownloadIcon;
        Intrinsics.checkNotNullExpressionValue(stopFade, "mBinding.stopDownloadIcon");
        ViewAnimationsKt.animateAlpha(stopFade, 210L, 1.0F, 0.0F, null);
        AppCompatImageView downloadingRotate = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingRotate, "mBinding.downloadingIcon");
        ViewAnimationsKt.animateRotation(downloadingRotate, 200L, 90.0F, 0.0F, null);
        AppCompatImageView downloadingFade = this.mBinding.downloadingIcon;
        Intrinsics.checkNotNullExpressionValue(downloadingFade, "mBinding.downloadingIcon");
        // The end callback rides on the last fade to start, so the swap counts as finished only
        // when the downloading icon is fully visible.
        ViewAnimationsKt.animateAlpha(downloadingFade, 210L, 0.0F, 1.0F, this.onAnimationEndListener);
    }

    /**
     * Only checks its arguments for null and hands them to the base class; callers here use it to
     * mark a state change as complete.
     */
    public void endAnimationListener(DownloadState oldType, DownloadState newType) {
        Intrinsics.checkNotNullParameter(oldType, "oldType");
        Intrinsics.checkNotNullParameter(newType, "newType");
        super.endAnimationListener(oldType, newType);
    }

    public void startAnimationListener(DownloadState oldType, DownloadState newType) {
        Intrinsics.checkNotNullParameter(oldType, "oldType");
        Intrinsics.checkNotNullParameter(newType, "newType");
        super.startAnimationListener(oldType, newType);
        // No change of state: nothing is redrawn, and the change is reported as complete straight
        // away.
        if (oldType.ordinal() == (newType.ordinal())) {
            this.endAnimationListener(oldType, newType);

        } else {
            switch(newType) {
                case downloadStop:
                // Only the step from downloading to downloadStop is animated. In that case
                // endAnimationListener is called later from the animation callback, not here.
                if (DownloadState.downloading == oldType) {
                    this.downingToStopAnimation(oldType, newType);
                    break;
                }
                    // Any other earlier state goes straight to the stopped layout.
                    this.getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                    break;
                // Any state not named in these cases gets no redraw, and endAnimationListener is
                // not called for it.
                default:
                    break;
                case downloadFail:
                    this.getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                    break;
                case ready:
                case finish:
                case none:
                case mask:
                    // These states are drawn directly and reported as finished at once. Example:
                    // from downloading to finish, the panel is hidden and
                    // endAnimationListener(downloading, finish) runs at once.
                    this.getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                    break;
                case downloading:
                    // Example: downloadStop to downloading runs stopToDowningAnimation, and
                    // endAnimationListener(downloadStop, downloading) follows about 210 ms later.
                    // From any other state, downloadingUi is drawn at once.
                    if (DownloadState.downloadStop == oldType) {
                        this.stopToDowningAnimation(oldType, newType);
                    } else {
                        this.getDownloadFileTypeUi(newType);
                        endAnimationListener(oldType, newType);
                    }
            }

        }
    }
}
