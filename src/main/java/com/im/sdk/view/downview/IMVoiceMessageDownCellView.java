/*
 * Shows a circular download-progress overlay for a voice message inside a layout inflated into
 * this view. The base animation view drives it: startAnimationListener passes each new
 * DownloadState to getDownloadFileTypeUi and then to endAnimationListener. The state hooks hide
 * the container on fail and finish, and show it on stop, downloading, mask, none and ready.
 * initData applies the theme's sender-specific mask and progress colours, and setProgress moves
 * the ring and forwards the same value to the download listener.
 */
package com.im.sdk.view.downview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.chat.binding.CircleProgressCellBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.common.ViewUtils;

import app.drawable2.ThemeManager;

import app.chat.res.DrawableIds;
import app.chat.res.IMSdk;

import app.chat.core.OSS;

import app.common3.OnDownloadListener;


public final class IMVoiceMessageDownCellView extends IMBaseConstraintLayoutAnimationView {
    /**
     * Holds the inflated container, overlay and progressView that every hook below reads; assigned
     * once in the constructor.
     */
    private CircleProgressCellBinding mBinding;

    public IMVoiceMessageDownCellView(Context context) {
        // Mask 6 sets bits 2 and 4, so the default-arguments constructor replaces both trailing
        // values: (6 & 2) != 0 gives a null attributeSet and (6 & 4) != 0 gives defStyleAttr 0.
        this(context, null, 0, 6, null);
    }

    public IMVoiceMessageDownCellView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attributeSet is kept and defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public IMVoiceMessageDownCellView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // attachToParent is true, so the layout's views become children of this view before any
        // state UI is applied.
        CircleProgressCellBinding inflate = CircleProgressCellBinding.inflateWithAttach(LayoutInflater.from(context), this, true);
        this.mBinding = inflate;
        // Runs only after mBinding is assigned, because the state hooks it can reach all read
        // mBinding.container.
        getDownloadFileTypeUi(getCurrentType());
        // This theme-wide mask is only the starting look; initData later replaces it with the self
        // or other drawable, or the default mask.
        int backgroundRes = ThemeManager.getInstance().getTheme().getDownloadMaskBackgroundRes();
        try {
            this.mBinding.overlay.setBackgroundResource(backgroundRes);
        } catch (Exception unused) {
            // The themed resource could not be applied; use the built-in background.
            this.mBinding.overlay.setBackgroundResource(DrawableIds.defaultDownloadMask);
        }
    }

    @Override
    public void downloadFailUi() {
        ConstraintLayout constraintLayout = this.mBinding.container;
        // A failed download hides the whole container, the ring included.
        ViewUtils.hide(constraintLayout);
    }

    @Override
    public void downloadStopUi() {
        ConstraintLayout constraintLayout = this.mBinding.container;
        ViewUtils.show(constraintLayout);
    }

    @Override
    public void downloadingUi() {
        ConstraintLayout constraintLayout = this.mBinding.container;
        ViewUtils.show(constraintLayout);
    }

    @Override
    public void endAnimationListener(IMBaseConstraintLayoutAnimationView.DownloadState oldType, IMBaseConstraintLayoutAnimationView.DownloadState newType) {
        // Adds nothing to the base behaviour; startAnimationListener calls it at the end of every
        // state change.
        super.endAnimationListener(oldType, newType);
    }

    @Override
    public void finishUi() {
        ConstraintLayout constraintLayout = this.mBinding.container;
        ViewUtils.hide(constraintLayout);
    }

    @Override
    public void initData$imsdk_android_release(IMSdk.ImContext imContext, OSS storageClient, String fileObjectId, String filePath, String mid, boolean isSelf, String tag, Function0<Unit> unitCallback) {
        // The base class takes the file details first; everything after this only styles the
        // overlay and ring by sender.
        super.initData$imsdk_android_release(imContext, storageClient, fileObjectId, filePath, mid, isSelf, tag, unitCallback);
        // unit stays null unless a themed drawable was applied, so it works as the flag for
        // falling back to the default mask.
        Unit unit = null;
        // The return at the end of this branch keeps the other-side theme values below from
        // overwriting the self-side ones.
        if (isSelf) {
            ThemeManager.Companion companion = ThemeManager.Companion;
            Drawable drawable = companion.getInstance().getTheme().getSelfDownloadMaskDrawable();
            if (drawable != null) {
                this.mBinding.overlay.setBackground(drawable);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                this.mBinding.overlay.setBackgroundResource(DrawableIds.defaultDownloadMask);
            }
            int rimColor = companion.getInstance().getTheme().getSelfProgressRimColor();
            this.mBinding.progressView.setRimColor(rimColor);
            int barColor = companion.getInstance().getTheme().getSelfProgressBarColor();
            this.mBinding.progressView.setBarColor(barColor);
            // The bar colour is reused for the unit and the text, so all three parts of the ring
            // match.
            this.mBinding.progressView.setUnitColor(barColor);
            this.mBinding.progressView.setTextColor(barColor);
            return;
        }
        ThemeManager.Companion companion2 = ThemeManager.Companion;
        // Same steps as the self branch, using the theme's other-side mask drawable and colours.
        Drawable drawable2 = companion2.getInstance().getTheme().getOtherDownloadMaskDrawable();
        if (drawable2 != null) {
            this.mBinding.overlay.setBackground(drawable2);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this.mBinding.overlay.setBackgroundResource(DrawableIds.defaultDownloadMask);
        }
        int rimColor2 = companion2.getInstance().getTheme().getOtherProgressRimColor();
        this.mBinding.progressView.setRimColor(rimColor2);
        int barColor2 = companion2.getInstance().getTheme().getOtherProgressBarColor();
        this.mBinding.progressView.setBarColor(barColor2);
        this.mBinding.progressView.setUnitColor(barColor2);
        this.mBinding.progressView.setTextColor(barColor2);
    }

    @Override
    public void maskUi() {
        // The mask state gets the same UI as none, with the container visible.
        noneUi();
    }

    @Override
    public void noneUi() {
        ConstraintLayout constraintLayout = this.mBinding.container;
        ViewUtils.show(constraintLayout);
    }

    @Override
    public void readyUi() {
        ConstraintLayout constraintLayout = this.mBinding.container;
        ViewUtils.show(constraintLayout);
    }

    @Override
    public void setProgress(int progress) {
        // The ring is updated first, then the listener, if one is set, gets the same number; for
        // example 40 sets the ring value to 40 and calls onProgress(40).
        this.mBinding.progressView.setValue(progress);
        OnDownloadListener onDownloadListener$imsdk_android_release = getOnDownloadListener$imsdk_android_release();
        if (onDownloadListener$imsdk_android_release != null) {
            onDownloadListener$imsdk_android_release.onProgress(progress);
        }
    }

    @Override
    public void startAnimationListener(IMBaseConstraintLayoutAnimationView.DownloadState oldType, IMBaseConstraintLayoutAnimationView.DownloadState newType) {
        super.startAnimationListener(oldType, newType);
        // Equal ordinals mean the state did not change, so the UI is not reapplied; both branches
        // still end with endAnimationListener.
        if (oldType.ordinal() == newType.ordinal()) {
            endAnimationListener(oldType, newType);
        } else {
            getDownloadFileTypeUi(newType);
            endAnimationListener(oldType, newType);
        }
    }

    // Default-arguments constructor: set bits in mask select the default values.
    public /* synthetic */ IMVoiceMessageDownCellView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
