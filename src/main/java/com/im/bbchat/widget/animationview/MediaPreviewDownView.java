/*
 * Draws a media download overlay. The view inflates its layout into itself and shows one
 * arrangement of icons, progress view and failure text for each download state. Icon clicks go to
 * the download listener that the base class holds. State changes arrive through
 * startAnimationListener, which either swaps the layout at once or, between downloading and
 * stopped, rotates and fades the two icons before reporting completion through
 * endAnimationListener. The three click listeners read the current state and the listener back
 * from this view.
 */
package com.im.bbchat.widget.animationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import extension.ViewAnimationsKt;

import ui.binding.MediaPreviewBinding;

import app.common3.AnimationEndCallback;

import app.common.ViewUtils;

// 媒体下载动画控件
public final class MediaPreviewDownView extends BaseConstraintLayoutAnimationView
{
    /**
     * Holds the end callback of the latest icon swap. Each swap replaces it.
     */
    private  AnimationEndCallback onAnimationEndListener ;
    private MediaPreviewBinding mBinding;

    public MediaPreviewDownView(Context context)
    {
        this(context, null);
    }

    public MediaPreviewDownView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MediaPreviewDownView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the binding's children live inside it.
        MediaPreviewBinding binding = MediaPreviewBinding.inflate(LayoutInflater.from(context), this, true);

        // The binding must be stored before the initial layout and the click wiring below, because
        // both read it.
        mBinding = binding;
        //当前类型状态
        getDownloadFileTypeUi(getCurrentType());
        //初始化点击事件
        initClick();
    }

    // 初始化点击事件
    private void initClick()
    {
        // All three icons debounce clicks with a 600 ms window.
        mBinding.startDownIcon.setOnClickListener(new ToggleClickListener(600, this));
        mBinding.downingIcon.setOnClickListener(new DowningClickListener(600,this));
        mBinding.downFailIcon.setOnClickListener(new FailClickListener(600,this));
    }

    // 重置图标的角度
    private void initIcon()
    {
        // Clears rotation left over from a swap animation, so each static state shows both icons
        // upright.
        mBinding.downingIcon.setRotation(0f);
        mBinding.startDownIcon.setRotation(0f);
    }

    // 下载开始到ui变化
    @Override
    public void downloadingUi()
    {
        // Downloading shows the progress view with the downloading icon and hides the start and
        // failure icons.
        initIcon();
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.visible(mBinding.backCircleBg);
        ViewUtils.gone(mBinding.failTextView);
        ViewUtils.visible(mBinding.viewShowProgress);
        ViewUtils.gone(mBinding.startDownIcon);
        ViewUtils.visible(mBinding.downingIcon);
        ViewUtils.gone(mBinding.downFailIcon);
    }

    //未开始
    @Override
    public void readyUi()
    {
        // Not yet started shows the start icon with no progress.
        initIcon();
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.visible(mBinding.backCircleBg);
        ViewUtils.gone(mBinding.failTextView);
        ViewUtils.gone(mBinding.viewShowProgress);
        ViewUtils.visible(mBinding.startDownIcon);
        ViewUtils.gone(mBinding.downingIcon);
        ViewUtils.gone(mBinding.downFailIcon);
    }

    //下载停止回到开始
    @Override
    public void downloadStopUi()
    {
        // Stopped differs from ready only in keeping the progress view visible, so partial
        // progress stays on screen beside the start icon.
        initIcon();
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.visible(mBinding.backCircleBg);
        ViewUtils.gone(mBinding.failTextView);
        ViewUtils.visible(mBinding.viewShowProgress);
        ViewUtils.visible(mBinding.startDownIcon);
        ViewUtils.gone(mBinding.downingIcon);
        ViewUtils.gone(mBinding.downFailIcon);
    }

    //下载失败
    @Override
    public void downloadFailUi()
    {
        // Failure shows the failure text and icon and hides progress.
        initIcon();
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.visible(mBinding.backCircleBg);
        ViewUtils.visible(mBinding.failTextView);
        ViewUtils.gone(mBinding.viewShowProgress);
        ViewUtils.gone(mBinding.startDownIcon);
        ViewUtils.gone(mBinding.downingIcon);
        ViewUtils.visible(mBinding.downFailIcon);
    }

    //下载完成
    @Override
    public void finishUi()
    {
        // Hiding the container is enough here. Child visibilities stay as they were, and each
        // state that shows the container sets every child again.
        ViewUtils.gone(mBinding.boxPlane);
    }

    //无文件
    @Override
    public void noneUi()
    {
        ViewUtils.gone(mBinding.boxPlane);
    }

    //遮罩
    @Override
    public void maskUi()
    {
        initIcon();
        // Mask keeps only the container visible; the circle background, text, progress and all
        // icons are hidden.
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.gone(mBinding.backCircleBg);
        ViewUtils.gone(mBinding.failTextView);
        ViewUtils.gone(mBinding.viewShowProgress);
        ViewUtils.gone(mBinding.startDownIcon);
        ViewUtils.gone(mBinding.downingIcon);
        ViewUtils.gone(mBinding.downFailIcon);
    }


    private void stopToDowningAnimation(ChangeType oldType,ChangeType newType)
    {
        // Starts the incoming downing icon transparent and turned 90 degrees, so it can fade and
        // rotate into place.
        mBinding.downingIcon.setAlpha(0.0f);
        ViewUtils.visible(mBinding.downingIcon);
        mBinding.downingIcon.setRotation(90f);

        onAnimationEndListener = null;
        onAnimationEndListener = new AnimationEndCallback() {
            @Override
            public void onAnimationEnd()
            {
                // Puts the outgoing start icon back to hidden, opaque and upright, so a later
                // state that shows it needs no extra reset.
                ViewUtils.gone(mBinding.startDownIcon);
                mBinding.startDownIcon.setAlpha(1.0f);
                mBinding.startDownIcon.setRotation(0f);

                ViewUtils.visible(mBinding.downingIcon);
                mBinding.downingIcon.setAlpha(1.0f);

                MediaPreviewDownView.this.endAnimationListener(oldType, newType);
            }
        };
        // The start icon turns from 0 to -90 and fades out while the downing icon turns from 90 to
        // 0 and fades in. Only the 210 ms fade-in, the longest of the four, carries the end
        // callback.
        ViewAnimationsKt.animateRotation(mBinding.startDownIcon,200L,0f,-90f,null);
        ViewAnimationsKt.animateAlpha(mBinding.startDownIcon,210L,1.0f,0f,null);
        ViewAnimationsKt.animateRotation(mBinding.downingIcon,200L,90f,0f,null);
        ViewAnimationsKt.animateAlpha(mBinding.downingIcon,210L,0f,1.0f,onAnimationEndListener);
    }
    private void downingToStopAnimation(ChangeType oldType,ChangeType newType)
    {
        // Mirror of the other swap: the start icon waits at -90 degrees and transparent while the
        // downing icon turns toward 90 and fades.
        mBinding.startDownIcon.setAlpha(0.0f);
        ViewUtils.visible(mBinding.startDownIcon);
        mBinding.startDownIcon.setRotation(-90f);

        onAnimationEndListener = null;
        onAnimationEndListener = new AnimationEndCallback() {
            @Override
            public void onAnimationEnd()
            {
                // Unlike the forward swap, the downing icon is left at 90 degrees, so its rotation
                // is reset here along with its alpha.
                ViewUtils.gone(mBinding.downingIcon);
                mBinding.downingIcon.setAlpha(1.0f);
                mBinding.downingIcon.setRotation(0f);

                ViewUtils.visible(mBinding.startDownIcon);
                mBinding.startDownIcon.setAlpha(1.0f);

                MediaPreviewDownView.this.endAnimationListener(oldType, newType);
            }
        };

        ViewAnimationsKt.animateRotation(mBinding.downingIcon,200L,0f,90f,null);
        ViewAnimationsKt.animateAlpha(mBinding.downingIcon,200L,1.0f,0f,null);
        ViewAnimationsKt.animateRotation(mBinding.startDownIcon,200L,-90f,0f,null);
        // This 210 ms fade-in outlasts the three 200 ms animations, so the callback runs after all
        // of them.
        ViewAnimationsKt.animateAlpha(mBinding.startDownIcon,210L,0f,1.0f,onAnimationEndListener);
    }

    @Override
    public void endAnimationListener(ChangeType oldType, ChangeType newType)
    {
        // Only delegates to the base class. Both swaps and all instant changes end here.
        super.endAnimationListener(oldType, newType);
    }

    @Override
    public void startAnimationListener(ChangeType oldType, ChangeType newType)
    {
        super.startAnimationListener(oldType, newType);

        // A repeated state changes nothing on screen but still reports completion through
        // endAnimationListener.
        if(oldType.ordinal() == newType.ordinal())
        {
            endAnimationListener(oldType, newType);
            return;
        }

        // Only the two transitions between downloading and downloadStop animate. Every other
        // change applies the target layout at once and reports completion right away.
        switch (newType)
        {
            case none:
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
                break;
            case mask:
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
                break;
            case downloadStop:
                // Animated path: endAnimationListener is called later from the animation end
                // callback, not here.
                if(ChangeType.downloading == oldType)
                {
                    downingToStopAnimation(oldType,newType);
                }
                else
                {
                    getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                }
                break;
            case downloadFail:
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
                break;
            case downloading:
                // For example, ready to downloading takes the else branch and switches without
                // animation.
                if(ChangeType.downloadStop == oldType)
                {
                    stopToDowningAnimation(oldType,newType);
                }
                else
                {
                    getDownloadFileTypeUi(newType);
                    endAnimationListener(oldType, newType);
                }
                break;
            case ready:
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
                break;
            case finish:
                getDownloadFileTypeUi(newType);
                endAnimationListener(oldType, newType);
                break;

        }
    }

    @Override
    public void setProgress(int progress)
    {
        // Passes the value straight through, with no range check here.
        mBinding.viewShowProgress.setValue(progress);
    }
}
