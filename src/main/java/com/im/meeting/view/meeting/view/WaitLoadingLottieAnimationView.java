/*
 * Lottie view for a wait-loading animation. When XML inflation finishes, it loads the asset set to
 * repeat forever, without starting it. Setting VISIBLE plays it, and setting INVISIBLE or GONE
 * cancels it. _loop never changes from true, so attaching to or detaching from a window has no
 * effect on playback.
 */
package com.im.meeting.view.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 连接
 */
public final class WaitLoadingLottieAnimationView extends LottieAnimationView {

    private final String lottiePath = "lottie/wait_loading.json";
    private boolean _loop = true;

    public WaitLoadingLottieAnimationView(@NonNull Context context) {
        super(context);
    }

    public WaitLoadingLottieAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WaitLoadingLottieAnimationView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * start loads the asset again before playing, so it also works on a view created in code,
     * where onFinishInflate does not run.
     */
    public final void start() {
        setAnimation();
        play();
    }

    public final void cancel() {
        cancelAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE){
            play();
        } else {
            cancel();
        }
    }

    // 播放
    public final void play() {
        playAnimation();
    }


    public final void setAnimation() {
        // Halts current playback before the asset is replaced.
        cancelAnimation();
        setAnimation(lottiePath);
        // 无限循环
        setRepeatCount(-1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Preview rendering in the layout editor skips loading the asset.
        if (isInEditMode()) {
            return;
        }
        setAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        if (_loop) {
            return;
        }
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isInEditMode()) {
            return;
        }
        if (_loop) {
            return;
        }
        cancel();
    }


    public final void pause() {
        pauseAnimation();
    }


}
