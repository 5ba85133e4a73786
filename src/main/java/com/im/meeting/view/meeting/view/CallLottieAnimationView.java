/*
 * Lottie view for the call animation. When inflation from XML finishes, it loads the asset with
 * endless repeat and starts playing. _loop never changes from true, so the attach and detach hooks
 * return at once, and playback runs until cancel or pause is called.
 */
package com.im.meeting.view.meeting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 连接
 */
public final class CallLottieAnimationView extends LottieAnimationView {

    private final String lottiePath = "lottie/call.json";
    /**
     * True means autoplay on inflate; false would mean load only on inflate, then play or cancel
     * on attach and detach.
     */
    private boolean _loop = true;

    public CallLottieAnimationView(@NonNull Context context) {
        super(context);
    }

    public CallLottieAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CallLottieAnimationView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * start loads the asset again each time before playing.
     */
    public final void start() {
        setAnimation();
        play();
    }

    public final void cancel() {
        cancelAnimation();
    }


    // 播放
    public final void play() {
        playAnimation();
    }


    public final void setAnimation() {
        // Stops any running playback before the asset is set again.
        cancelAnimation();
        setAnimation(lottiePath);
        // 无限循环
        setRepeatCount(-1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview nothing is loaded or played.
        if (isInEditMode()) {
            return;
        }
        if (_loop) {
            start();
        } else {
            setAnimation();
        }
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
