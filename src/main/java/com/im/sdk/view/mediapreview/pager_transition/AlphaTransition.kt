/*
 * Animates a view's alpha between two transition scenes. Both capture hooks store the view's
 * current alpha under a private key, but only for views listed in targets. createAnimator compares
 * the two stored values and, when they differ, returns a ValueAnimator whose updates write each
 * frame's alpha onto the view, using this transition's duration and interpolator.
 */
package com.im.sdk.view.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class AlphaTransition() : Transition() {

    companion object {
        private const val PROPNAME_ALPHA: String = "android:AlphaTransition:alpha"
    }

    private fun captureAlpha(transitionValues: TransitionValues) = with(transitionValues) {
        if(view in targets) {
            values[PROPNAME_ALPHA] = view.alpha
        }
    }
    /**
     * Called on every animation frame; the cast holds because ofFloat produces Float values.
     */
    private fun setAnimatedAlpha(transitionValues: TransitionValues, animatedTransition: ValueAnimator) {
        val alpha: Float = animatedTransition.animatedValue as Float
        transitionValues.view.alpha = alpha
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        captureAlpha(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureAlpha(transitionValues)
    }
    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        if(startValues != null && endValues != null) {
            val startAlpha = startValues.values[PROPNAME_ALPHA] as Float
            val endAlpha = endValues.values[PROPNAME_ALPHA] as Float

            // Equal alphas yield null, so no animator runs for that view.
            if (startAlpha != endAlpha) {
                val alphaAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha).apply {
                    addUpdateListener { setAnimatedAlpha(startValues, it) }
                    duration = this@AlphaTransition.duration
                    interpolator = this@AlphaTransition.interpolator
                }
                return alphaAnimator
            }
        }
        return null
    }
}
