/*
 * Blends a target's solid background color between two scene states. Only views in targets whose
 * background is a ColorDrawable are captured, so any other background makes createAnimator return
 * null. The animator runs start, start, end through ArgbEvaluator, holding the first color for the
 * first half before blending. Its duration is doubled whenever the transition sets one.
 */
package com.im.bbchat.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.transition.Transition
import androidx.transition.TransitionValues

class PagerFadeTransition : Transition() {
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
        val startColor = startValues.values[PROP_COLOR]
        val endColor = endValues.values[PROP_COLOR]

        //如果前后的值是一样的，就返回null了
        if (startColor == null || endColor == null || startColor == endColor) {
            return null;
        }

        // The repeated start color is a hold keyframe: with a linear interpolator, fractions 0 to
        // 0.5 stay at the start color and 0.5 to 1 blend to the end color.
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(),startColor, startColor,endColor);
        colorAnimator.addUpdateListener {
            updateColor(startValues, it)
        }
        if (duration >= 0) {
            // A duration of 300 ms becomes 600 ms. A negative, unset duration leaves the
            // animator's default in place.
            colorAnimator.duration = duration * 2;
        }
        colorAnimator.interpolator = interpolator;
        return colorAnimator;
    }

    private fun captureValues(values: TransitionValues?) {
        val view = values!!.view
        //targets是包含了设置了Transition的View的，我们需要确保View一定要在其中才行
        if (targets.contains(view)) {
            // Backgrounds that are not a ColorDrawable (gradients, images) give null here and are
            // not recorded.
            val background: ColorDrawable? = view.getBackground() as? ColorDrawable
            if (background != null) {
                values.values[PROP_COLOR] = background.color
            }
        }
    }

    companion object {
        const val PROP_COLOR = "android:ColorTransition:color"
        private fun updateColor(values: TransitionValues?, animation: ValueAnimator) {
            val color: Int = animation.animatedValue as Int
            // setBackgroundColor replaces the whole background with a color on every frame.
            values!!.view.setBackgroundColor(color)
        }
    }
}
