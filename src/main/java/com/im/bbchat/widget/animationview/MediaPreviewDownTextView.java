/*
 * Shows a download overlay over a media preview. It inflates its layout into itself, shows a panel
 * matched to the current ChangeType, and turns taps into download listener calls. Taps on the
 * panel ask the listener to start a download only in the ready, downloadStop and downloadFail
 * states. Taps on the close icon ask it to cancel, at most once per 600 ms. The Ui methods set
 * which parts of the panel are visible for each state, and startAnimationListener applies them
 * when the state changes.
 */
package com.im.bbchat.widget.animationview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.binding.MediaPreviewTextBinding;

import app.common.ViewUtils;

public final class MediaPreviewDownTextView extends BaseConstraintLayoutAnimationView {

    //<editor-fold defaultstate="collapsed" desc="global parameter">


    private MediaPreviewTextBinding mBinding;

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="constructor">

    public MediaPreviewDownTextView(Context context) {
        this(context, null);
    }

    public MediaPreviewDownTextView(Context context,
                                    @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPreviewDownTextView(Context context,
                                    @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding must exist before the state UI is applied and the listeners are set, since
        // both touch its views.
        mBinding = MediaPreviewTextBinding.inflate(LayoutInflater.from(context), this, true);
        ChangeType currentType = getCurrentType();
        getDownloadFileTypeUi(currentType);
        initClick();
    }


    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="public function">

    public final void setAlertText(@NonNull String text) {
        mBinding.tvAlertTextview.setText(text);
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="protected/private function">

    private void initClick() {
        mBinding.boxPlane.setOnClickListener(view -> {
            // The state is read at tap time, so the same listener follows later state changes.
            ChangeType currentType = getCurrentType();
            //处于下载状态时无反应
            switch (currentType) {
                // ready, downloadStop and downloadFail all request the same start, so resuming
                // after a stop and retrying after a failure also go through onStartDownload.
                case ready:
                    if (getOnDownloadListener$imsdk_android_release() != null) {
                        getOnDownloadListener$imsdk_android_release().onStartDownload();
                    }
                    break;
                case downloadStop:
                    if (getOnDownloadListener$imsdk_android_release() != null) {
                        getOnDownloadListener$imsdk_android_release().onStartDownload();
                    }
                    break;
                case downloadFail:
                    if (getOnDownloadListener$imsdk_android_release() != null) {
                        getOnDownloadListener$imsdk_android_release().onStartDownload();
                    }
                    break;
            }
        });
        // 忽略间隔 600ms 内的重复点击
        mBinding.closeIcon.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime = 0L;
            private long delayMills = 600L;

            @Override
            public void onClick(View v) {
                if (delayMills == 0L) {
                    if (getOnDownloadListener$imsdk_android_release() != null) {
                        getOnDownloadListener$imsdk_android_release().onCancelDownload();
                    }
                } else {
                    // Each tap, whether counted or not, resets lastClickTime. As a result, taps
                    // kept under 600 ms apart are all ignored after the first one that passes.
                    if (SystemClock.elapsedRealtime() - lastClickTime > delayMills) {
                        if (getOnDownloadListener$imsdk_android_release() != null) {
                            getOnDownloadListener$imsdk_android_release().onCancelDownload();
                        }
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                }
            }
        });
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="override function">

    @Override
    public void finishUi() {
        ViewUtils.gone(mBinding.boxPlane);
    }

    @Override
    public void noneUi() {
        ViewUtils.gone(mBinding.boxPlane);
    }

    @Override
    public void readyUi() {
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.visible(mBinding.tvAlertTextview);
        ViewUtils.gone(mBinding.progressText);
        ViewUtils.gone(mBinding.closeIcon);
    }

    @Override
    public void setProgress(int progress) {
        // The value is shown as given with a percent sign appended, so 42 reads 42%; no range
        // check is made.
        mBinding.progressText.setText(progress+"%");
    }

    @Override
    public void downloadingUi() {
        ViewUtils.visible(mBinding.boxPlane);
        ViewUtils.visible(mBinding.closeIcon);
        // Using invisible rather than gone keeps the alert text's space in the layout while
        // progress is shown.
        ViewUtils.invisible(mBinding.tvAlertTextview);
        ViewUtils.visible(mBinding.progressText);


    }

    @Override
    public void downloadStopUi() {
        // A stopped or failed download shows the same panel as ready, which is also the panel
        // whose tap restarts it.
        readyUi();
    }

    @Override
    public void downloadFailUi() {
        readyUi();
    }

    @Override
    public void maskUi() {
     // The mask state hides the panel, just like the none and finish states.
     noneUi();
    }

    /**
     * 开始/显示动画：显示新状态对应的布局。<br/>
     *
     * @param oldState 变化前的状态
     * @param newState 变化后的状态
     */
    @Override
    public void startAnimationListener(@NonNull ChangeType oldState,
                                       @NonNull ChangeType newState) {
        super.startAnimationListener(oldState, newState);
        //相同的状态不更改，直接return
        if (oldState == newState) {
            // Even when the state is unchanged, the end callback still runs, so each start is
            // paired with an end.
            endAnimationListener(oldState, newState);
            return;
        }
        //显示相对应的布局状态
        getDownloadFileTypeUi(newState);
        endAnimationListener(oldState, newState);
    }

    /**
     * 结束/隐藏动画。<br/>
     *
     * @param oldState 变化前的状态
     * @param newState 变化后的状态
     */
    @Override
    public void endAnimationListener(@NonNull ChangeType oldState, @NonNull ChangeType newState) {
        super.endAnimationListener(oldState, newState);

    }

    //</editor-fold>
}
