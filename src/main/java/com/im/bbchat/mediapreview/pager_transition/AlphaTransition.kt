/*
 * Fades a target view's alpha between two scene states. Both capture hooks store view.alpha under
 * PROP_ALPHA, but only for views in targets. createAnimator returns null when either capture is
 * missing or both values match. Otherwise it animates from start to end and writes each frame onto
 * the start-scene view, using the transition's own duration and interpolator.
 */
package com.im.bbchat.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class AlphaTransition : Transition() {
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
        // For example, capturing 0.3f and then 1f gives an animation from 0.3 up to 1.
        val startAlpha = startValues.values[PROP_ALPHA] as Float
        val endAlpha = endValues.values[PROP_ALPHA] as Float

        //如果前后的值是一样的，就返回null了
        if (startAlpha == endAlpha) {
            return null;
        }
        val radiusAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
        radiusAnimator.addUpdateListener {
            updateAlpha(startValues, it)
        }
        radiusAnimator.duration = duration;
        radiusAnimator.interpolator = interpolator;
        return radiusAnimator;
    }

    private fun captureValues(values: TransitionValues?) {
        val view = values!!.view
        //targets是包含了设置了Transition的View的，我们需要确保View一定要在其中才行
        if (targets.contains(view)) {

            // view.alpha ranges from 0 (invisible) to 1 (opaque).
            values.values[PROP_ALPHA] = view.alpha
        }
    }

    companion object {
        /**
         * Shared key between captureValues and createAnimator; both must use the same string.
         */
        const val PROP_ALPHA = "android:AlphaTransition:alpha"
        private fun updateAlpha(values: TransitionValues?, animation: ValueAnimator) {
            val alpha = animation.animatedValue as Float
            // Writes the value to the view captured in the start scene.
            values!!.view.setAlpha(alpha)
        }
    }
}
