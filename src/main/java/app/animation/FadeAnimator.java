/*
 * Supplies one linear fade lasting 300 ms that raises a view's alpha from a chosen start value to
 * fully opaque, returned as a one-element animator array. The float constructor stores the start
 * value, and the mask constructor passes through to it after choosing that value.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FadeAnimator implements AnimatorProvider {
    public static final Companion Companion = new Companion(null);

    private final float startAlpha;

    public FadeAnimator(float f) {
        this.startAlpha = f;
    }

    public FadeAnimator(float f, int mask, DefaultConstructorMarker marker) {
        // When mask bit 1 is set, f is ignored and the fade starts fully transparent; e.g. mask 1
        // with f = 0.5 gives startAlpha 0.0, mask 0 keeps 0.5.
        this((mask & 1) != 0 ? 0.0f : f);
    }

    @Override
    public Animator[] createAnimators(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Animates only the alpha property, from startAlpha up to 1.0, so a start of 1.0 produces
        // no visible change.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", new float[]{this.startAlpha, 1.0f});
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());
        Animator[] animators = new Animator[1];
        Intrinsics.checkNotNullExpressionValue(animator, "animator");
        animators[0] = animator;
        return animators;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
