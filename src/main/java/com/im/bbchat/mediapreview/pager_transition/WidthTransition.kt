/*
 * Animates a view's layout-params width from the value it had when the scene started to the value
 * it has when the scene ends. Both capture hooks record the same property, and only for views
 * added as targets of this transition. createAnimator turns the two widths into an integer
 * animator that writes each frame's value back into the view's layout params, so the view is
 * relaid out at every step.
 */
package com.im.bbchat.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates layoutParams.width between scenes, with an overshoot at the end (the width twin of
 * [HeightTransition], written from PagerTransitionHelper's enter-style transitions).
 */
class WidthTransition : Transition() {
    /**
     * The start scene and the end scene are recorded the same way, so the two maps hold comparable
     * widths under one key.
     */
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
        // Returns no animator when the view is missing from either scene, or when the width did
        // not change.
        if (startValues == null || endValues == null) {
            return null
        }
        val startWidth = startValues.values[PROP_WIDTH] as Int
        val endWidth = endValues.values[PROP_WIDTH] as Int
        if (startWidth == endWidth) {
            return null
        }
        // For example, 100 to 300 yields ints from 100 to 300 that pass 300 near the end under the
        // overshoot curve and then settle on 300.
        val widthAnimator = ValueAnimator.ofInt(startWidth, endWidth)
        widthAnimator.addUpdateListener {
            // The layout params must be reassigned, not only mutated, so that the view requests a
            // new layout with each animated width.
            val layoutParams: ViewGroup.LayoutParams = startValues.view.layoutParams
            layoutParams.width = it.animatedValue as Int
            startValues.view.layoutParams = layoutParams
        }
        widthAnimator.duration = duration
        widthAnimator.interpolator = OvershootInterpolator()
        return widthAnimator
    }

    /**
     * The width is read from the layout params, not from the measured size, so the value can be a
     * plain pixel width or a layout-params constant.
     */
    private fun captureValues(values: TransitionValues) {
        if (targets.contains(values.view)) {
            values.values[PROP_WIDTH] = values.view.layoutParams.width
        }
    }

    companion object {
        const val PROP_WIDTH = "android:WidthTransition:width"
    }
}
