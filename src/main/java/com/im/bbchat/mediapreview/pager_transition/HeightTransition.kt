/*
 * Animates a target view's layout height between two scene states. The capture hooks store
 * layoutParams.height only for views in targets. createAnimator skips missing or equal values. It
 * then runs an integer animation with an overshoot, so the height passes the end value before
 * settling back. Each frame writes the height into the start view's layout params.
 */
package com.im.bbchat.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.transition.Transition
import androidx.transition.TransitionValues

class HeightTransition : Transition() {
    override fun captureStartValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureValues(transitionValues)
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        if (startValues == null || endValues == null) {
            return null;
        }
        // These are layout-param values, not measured sizes, so MATCH_PARENT (-1) or WRAP_CONTENT
        // (-2) would be animated as plain numbers.
        val startRadius = startValues.values[PROP_HEIGHT] as Int
        val endRadius = endValues.values[PROP_HEIGHT] as Int

        //如果前后的值是一样的，就返回null了
        if (startRadius == endRadius) {
            return null;
        }

        val radiusAnimator = ValueAnimator.ofInt(startRadius, endRadius);
        radiusAnimator.addUpdateListener {
            updateHeight(startValues, it)
        }

        radiusAnimator.duration = duration;
        // This replaces any interpolator set on the transition; going from 200 to 400, the height
        // briefly goes above 400 before ending there.
        radiusAnimator.interpolator = OvershootInterpolator();
        return radiusAnimator;
    }

    private fun captureValues(values: TransitionValues?) {
        val view = values!!.view
        //targets是包含了设置了Transition的View的，我们需要确保View一定要在其中才行
        if (targets.contains(view)) {
            val layoutParams: ViewGroup.LayoutParams =  view.getLayoutParams()
            //存储高度到TransitionValues中
            values.values[PROP_HEIGHT] = layoutParams.height;
        }
    }

    companion object {
        const val PROP_HEIGHT = "android:RadiusTransition:height";
        private fun updateHeight(values: TransitionValues?, animation: ValueAnimator) {
            val height = (animation.animatedValue as Int)
            val layoutParams: ViewGroup.LayoutParams =  values!!.view.getLayoutParams()
            layoutParams.height = height
            // Setting the params again each frame triggers a new layout pass with the new height.
            values.view.setLayoutParams(layoutParams)
        }
    }
}
