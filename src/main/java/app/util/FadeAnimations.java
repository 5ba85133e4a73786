/*
 * Fades views in and out with alpha animations on a fast-out-slow-in curve. fadeIn builds a 0→1
 * animation and hands it to startAnimation, which makes the view visible before starting. fadeOut
 * and fadeOutToVisibility build a 1→0 animation and hand it to animateToVisibility, which changes
 * visibility only when the animation ends. Both runners first clear any animation on the view, so
 * a new call replaces a running fade.
 */
package app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class FadeAnimations {
    public static final FadeAnimations INSTANCE = new FadeAnimations();

    private FadeAnimations() {
    }

    /**
     * Sets the view to VISIBLE (0) before starting, so a view that was GONE or INVISIBLE shows
     * while its alpha rises. No listener is set, so the view stays VISIBLE afterwards.
     */
    public static final void startAnimation(final View view, Animation animation) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(animation, "animation");
        view.clearAnimation();
        Animation animation2 = view.getAnimation();
        if (animation2 != null) {
            animation2.cancel();
        }
        // Resets the animation's running state so that an Animation object that has already played
        // can be started again.
        animation.reset();
        animation.setStartTime(0L);
        view.setVisibility(0);
        view.startAnimation(animation);
    }

    /** Plays the animation and applies the given visibility when it ends; does nothing if already in that state. */
    public static final void animateToVisibility(final View view, Animation animation, final int visibility) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Returns without animating when the view already has the target visibility. For example,
        // fadeOut on a GONE view does nothing.
        if (view.getVisibility() == visibility) {
            return;
        }
        view.clearAnimation();
        Animation animation2 = view.getAnimation();
        if (animation2 != null) {
            animation2.cancel();
        }
        animation.reset();
        animation.setStartTime(0L);
        // This replaces any listener already set on the same Animation object. The target
        // visibility is applied only when the animation ends.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation anim) {
                view.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        });
        view.startAnimation(animation);
    }

    public static final void fadeIn(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "view");
        startAnimation(view, createAlphaAnimation(0.0f, 1.0f, duration));
    }

    public static final void fadeOut(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "view");
        // 8 is View.GONE, so after the fade the view no longer takes up layout space.
        fadeOutToVisibility(view, duration, 8);
    }

    public static final void fadeOutToVisibility(View view, long duration, int visibility) {
        Intrinsics.checkNotNullParameter(view, "view");
        animateToVisibility(view, createAlphaAnimation(1.0f, 0.0f, duration), visibility);
    }

    private static final Animation createAlphaAnimation(float alphaFrom, float alphaTo, long duration) {
        Animation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);
        alphaAnimation.setInterpolator(new FastOutSlowInInterpolator());
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }
}
