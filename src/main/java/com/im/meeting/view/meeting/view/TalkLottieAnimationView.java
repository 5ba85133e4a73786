/*
 * Lottie view for the talk animation. When XML inflation finishes, it loads its asset with endless
 * repeat but does not start it. Playback follows visibility: VISIBLE plays, INVISIBLE or GONE
 * cancels. Since _loop stays true, the attach and detach hooks return early, leaving visibility
 * and the public methods to drive playback.
 */
package com.im.meeting.view.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 对讲动画
 */
public final class TalkLottieAnimationView extends LottieAnimationView {

    private final String lottiePath = "lottie/talk.json";
    private boolean _loop = true;

    public TalkLottieAnimationView(@NonNull Context context) {
        super(context);
    }

    public TalkLottieAnimationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TalkLottieAnimationView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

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
        // play uses whatever asset is loaded; a view built in code has none until start or
        // setAnimation is called.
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
        cancelAnimation();
        setAnimation(lottiePath);
        // 无限循环
        setRepeatCount(-1);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        // Only loads; playback waits for a visibility change or start.
        setAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode()) {
            return;
        }
        // With _loop true, window attach does not play and detach does not cancel.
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
