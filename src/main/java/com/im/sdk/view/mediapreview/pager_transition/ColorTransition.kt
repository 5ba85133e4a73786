/*
 * Animates a view's solid background color between two transition scenes. Both capture hooks store
 * the color of a ColorDrawable background under a private key, only for views listed in targets.
 * createAnimator then blends the start and end colors with ArgbEvaluator and sets each frame as
 * the view's background, using this transition's duration and interpolator.
 */
package com.im.sdk.view.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class ColorTransition() : Transition() {

    /* companionObject (Static)
    ------------------------------------------------------------------------------------------*/
    companion object {
        private const val PROPNAME_COLOR: String = "android:ColorTransition:color"
    }

    /**
     * A view whose background is null or not a ColorDrawable stores no color. With no targets
     * added, no view stores one, so createAnimator returns null.
     */
    private fun captureColor(transitionValues: TransitionValues) = with(transitionValues) {
        if(view in targets) {
            val drawable = view.background as? ColorDrawable
            drawable?.color?.let {
                values[PROPNAME_COLOR] = it
            }
        }
    }
    private fun setAnimatedColor(transitionValues: TransitionValues, animatedTransition: ValueAnimator) {
        val color: Int = animatedTransition.animatedValue as Int
        // Each frame leaves the view with a ColorDrawable background in the blended color, so a
        // later capture of this view can read it again.
        transitionValues.view.setBackgroundColor(color)
    }

    /* Override Methods - - - */
    override fun captureStartValues(transitionValues: TransitionValues) {
        captureColor(transitionValues)
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        captureColor(transitionValues)
    }
    override fun createAnimator(sceneRoot: ViewGroup, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        if(startValues != null && endValues != null) {
            val startColor = startValues.values[PROPNAME_COLOR]
            val endColor = endValues.values[PROPNAME_COLOR]

            // If either side lacks a color, nothing runs, so no null reaches ArgbEvaluator or
            // the cast in setAnimatedColor.
            if(startColor != null && endColor != null && startColor != endColor) {
                // ArgbEvaluator blends each channel separately; interpolating the packed Int as
                // one number would pass through unrelated colors.
                val animator = ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
                    addUpdateListener { setAnimatedColor(startValues, it) }
                    duration = this@ColorTransition.duration
                    interpolator = this@ColorTransition.interpolator
                }
                return animator
            }
        }
        return null
    }
}
