/*
 * Shows the download state of a previewed media file as a box holding a circular background, a
 * progress view, a failure text and three icons: start, downloading and failed. State changes
 * arrive in startAnimationListener with the old and new DownloadState. Most changes redraw at once
 * through the base class's getDownloadFileTypeUi and then report completion through
 * endAnimationListener. A switch between downloadStop and downloading instead plays a
 * rotate-and-fade cross between the start and downloading icons, and reports completion only when
 * that fade ends. Clicks on the three icons go to their own throttled listeners, which call the
 * view's OnDownloadListener.
 */
package com.im.sdk.view.downview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.binding.CircleProgressBinding2;

import app.common3.AnimationEndCallback;

import app.common.ViewUtils;
import extension.ViewAnimationsKt;

/**
 * 预览媒体文件下载按钮
 */

public final class IMMediaPreviewDownView extends IMBaseConstraintLayoutAnimationView {

    /**
     * Holds the callback of the cross-fade now running. Each animation method replaces it, and it
     * is handed only to the fade that finishes last.
     */
    private AnimationEndCallback onAnimationEndListener;
    private CircleProgressBinding2 mBinding;

    public IMMediaPreviewDownView(@NonNull Context context) {
        this(context, null);
    }

    public IMMediaPreviewDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMMediaPreviewDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout must be inflated and attached before any drawing, because every *Ui method
        // reads views from mBinding.
        mBinding = CircleProgressBinding2.inflate(inflater, this, true);
        // Draws the state the base class starts in, so the view is never shown with all the
        // layout's default visibilities.
        getDownloadFileTypeUi(getCurrentType());
        initClick();

    }


    private void initClick() {
        // Each icon gets its own listener instance with a 400 ms throttle, so a click on one icon
        // does not block a quick click on another.
        mBinding.startDownIcon.setOnClickListener(new StartIconClickListener(400, this));
        mBinding.downingIcon.setOnClickListener(new DowningIconClickListener(400, this));
        mBinding.downFailIcon.setOnClickListener(new FailIconClickListener(400, this));

    }

    /**
     * Clears any rotation a cross-fade left on the two icons, so a static state never shows a
     * tilted icon.
     */
    private void initIcon() {
        mBinding.downingIcon.setRotation(0);
        mBinding.startDownIcon.setRotation(0);
    }

    private void stopToDowningAnimation(DownloadState oldType, DownloadState newType) {
        // downingIcon must be visible but transparent and turned 90 degrees before the animation
        // starts; otherwise it would pop in at full opacity for one frame.
        mBinding.downingIcon.setAlpha(0f);
        ViewUtils.show(mBinding.downingIcon);
        mBinding.downingIcon.setRotation(90f);
        onAnimationEndListener = null;
        onAnimationEndListener = new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                // Hiding startDownIcon and then restoring alpha 1 and rotation 0 leaves it at
                // rest, so downingToStopAnimation and the static *Ui methods find it in a known
                // pose.
                ViewUtils.hide(mBinding.startDownIcon);
                mBinding.startDownIcon.setAlpha(1f);
                mBinding.startDownIcon.setRotation(0);
                ViewUtils.show(mBinding.downingIcon);
                mBinding.downingIcon.setAlpha(1f);
                endAnimationListener(oldType, newType);
            }
        };
        // startDownIcon turns from 0 to -90 while downingIcon turns from 90 to 0 over 200 ms. The
        // 210 ms fades outlast the turns, so the callback on downingIcon's fade runs after both
        // rotations have ended.
        ViewAnimationsKt.animateRotation(mBinding.startDownIcon, 200, 0f, -90f, null);
        ViewAnimationsKt.animateAlpha(mBinding.startDownIcon, 210, 1f, 0, null);
        ViewAnimationsKt.animateRotation(mBinding.downingIcon, 200, 90f, 0f, null);
        ViewAnimationsKt.animateAlpha(mBinding.downingIcon, 210, 0f, 1f, onAnimationEndListener);
    }


    private void downingToStopAnimation(DownloadState oldType, DownloadState newType) {
        // This mirrors stopToDowningAnimation: startDownIcon is made visible, transparent and
        // turned to -90, ready to rotate back into place.
        mBinding.startDownIcon.setAlpha(0f);
        ViewUtils.show(mBinding.startDownIcon);
        mBinding.startDownIcon.setRotation(-90f);
        onAnimationEndListener = null;
        onAnimationEndListener = new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                ViewUtils.hide(mBinding.downingIcon);
                mBinding.downingIcon.setAlpha(1f);
                mBinding.downingIcon.setRotation(0);
                ViewUtils.show(mBinding.startDownIcon);
                mBinding.startDownIcon.setAlpha(1f);
                endAnimationListener(oldType, newType);
            }
        };
        // Here downingIcon's fade takes 200 ms and startDownIcon's takes 210 ms. The callback sits
        // on the longer fade, so it runs once every other animation has ended.
        ViewAnimationsKt.animateRotation(mBinding.downingIcon, 200, 0f, 90f, null);
        ViewAnimationsKt.animateAlpha(mBinding.downingIcon, 200, 1f, 0, null);
        ViewAnimationsKt.animateRotation(mBinding.startDownIcon, 200, -90f, 0f, null);
        ViewAnimationsKt.animateAlpha(mBinding.startDownIcon, 210, 0f, 1f, onAnimationEndListener);
    }


    @Override
    public void endAnimationListener(DownloadState oldType, DownloadState newType) {
        super.endAnimationListener(oldType, newType);
    }

    @Override
    public void startAnimationListener(DownloadState oldType, DownloadState newType) {
        super.startAnimationListener(oldType, newType);

        // If the state is unchanged, nothing is redrawn and completion is reported at once.
        if (oldType == newType) {
            endAnimationListener(oldType, newType);
            return;
        }
        switch (newType) {
            case ready: {
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
            }
            break;
            case downloading:
                // Only downloadStop to downloading animates. For example, ready to downloading
                // redraws directly with no cross-fade.
                if (DownloadState.downloadStop == oldType) {
                    stopToDowningAnimation(oldType, newType);
                } else {
                    getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                }
                break;
            case downloadStop:
                // Only downloading to downloadStop animates. Any other source state, such as
                // downloadFail, redraws directly.
                if (DownloadState.downloading == oldType) {
                    downingToStopAnimation(oldType, newType);
                } else {
                    getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                }
                break;
            case downloadFail: {
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
            }
            break;
            // Finish, mask and none need no icon motion, so they redraw immediately like ready and
            // downloadFail.
            case finish:
            case mask:
            case none: {
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
            }
            break;
        }

    }

    @Override
    public void finishUi() {
        // Hiding boxPlane hides everything inside it, so the inner views keep whatever visibility
        // they had.
        ViewUtils.hide(mBinding.boxPlane);
    }

    @Override
    public void maskUi() {
        // The box stays on screen but every inner view is hidden, which leaves an empty box.
        initIcon();
        ViewUtils.show(mBinding.boxPlane);
        ViewUtils.hide(mBinding.backCircleBg);
        ViewUtils.hide(mBinding.failTextView);
        ViewUtils.hide(mBinding.viewShowProgress);
        ViewUtils.hide(mBinding.startDownIcon);
        ViewUtils.hide(mBinding.downingIcon);
        ViewUtils.hide(mBinding.downFailIcon);
    }

    @Override
    public void noneUi() {
        ViewUtils.hide(mBinding.boxPlane);
    }

    @Override
    public void readyUi() {
        // Only the start icon and background are shown; progress stays hidden because nothing has
        // been downloaded yet.
        initIcon();
        ViewUtils.show(mBinding.boxPlane);
        ViewUtils.show(mBinding.backCircleBg);
        ViewUtils.hide(mBinding.failTextView);
        ViewUtils.hide(mBinding.viewShowProgress);
        ViewUtils.show(mBinding.startDownIcon);
        ViewUtils.hide(mBinding.downingIcon);
        ViewUtils.hide(mBinding.downFailIcon);
    }

    @Override
    public void downloadingUi() {
        initIcon();
        ViewUtils.show(mBinding.boxPlane);
        ViewUtils.show(mBinding.backCircleBg);
        ViewUtils.hide(mBinding.failTextView);
        ViewUtils.show(mBinding.viewShowProgress);
        ViewUtils.hide(mBinding.startDownIcon);
        ViewUtils.show(mBinding.downingIcon);
        ViewUtils.hide(mBinding.downFailIcon);
    }

    @Override
    public void downloadStopUi() {
        // Progress stays visible beside the start icon, so the paused amount remains on screen
        // while a click offers to resume.
        initIcon();
        ViewUtils.show(mBinding.boxPlane);
        ViewUtils.show(mBinding.backCircleBg);
        ViewUtils.hide(mBinding.failTextView);
        ViewUtils.show(mBinding.viewShowProgress);
        ViewUtils.show(mBinding.startDownIcon);
        ViewUtils.hide(mBinding.downingIcon);
        ViewUtils.hide(mBinding.downFailIcon);
    }

    @Override
    public void downloadFailUi() {
        // The failure text and failure icon replace progress and both other icons.
        initIcon();
        ViewUtils.show(mBinding.boxPlane);
        ViewUtils.show(mBinding.backCircleBg);
        ViewUtils.show(mBinding.failTextView);
        ViewUtils.hide(mBinding.viewShowProgress);
        ViewUtils.hide(mBinding.startDownIcon);
        ViewUtils.hide(mBinding.downingIcon);
        ViewUtils.show(mBinding.downFailIcon);
    }

    @Override
    public void setProgress(int progress) {
        // The value is passed straight to the progress view without clamping here.
        mBinding.viewShowProgress.setValue(progress);
    }


}
