/*
 * Animates the corner radius of EasyImageView targets between two scene states. The radius is read
 * from the view's tag when it is an Int, and is 0 otherwise. Like the fade, the animator holds the
 * start value over three keyframes (start, start, end), doubles any set duration and uses
 * AccelerateDecelerate easing. Each frame posts the new radius to the view's message queue instead
 * of setting it directly. Targets that are not EasyImageView are animated but left unchanged.
 */
package com.im.bbchat.mediapreview.pager_transition

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.transition.Transition
import androidx.transition.TransitionValues
import com.github.easyview.EasyImageView

class RadiusTransition2 : Transition() {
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
        val startRadius = startValues.values[PROP_RADIUS] as Int
        val endRadius = endValues.values[PROP_RADIUS] as Int

        //如果前后的值是一样的，就返回null了
        if (startRadius == endRadius) {
            return null;
        }

        // With a start of 0 and an end of 16, the radius stays at 0 for the first half of the
        // timeline and then eases up to 16.
        val radiusAnimator = ValueAnimator.ofInt(startRadius, startRadius,endRadius);
        radiusAnimator.addUpdateListener {
            updateRadius(startValues, it)
        }

        if (duration >= 0) {
            radiusAnimator.duration = duration * 2;
        }
        radiusAnimator.interpolator = AccelerateDecelerateInterpolator();
        return radiusAnimator;
    }

    private fun captureValues(values: TransitionValues?) {
        val view = values!!.view
        //targets是包含了设置了Transition的View的，我们需要确保View一定要在其中才行
        if (targets.contains(view)) {
            // A non-Int tag, such as a String, is treated the same as no tag and gives radius 0.
            if (view.tag != null && view.tag is Int) {
                //存储圆角radius到TransitionValues中
                values.values[PROP_RADIUS] = view.tag as Int
            } else {
                //如果没有tag，说明这个View没有申明过自己的radius
                values.values[PROP_RADIUS] = 0;
            }
        }
    }

    companion object {
        const val PROP_RADIUS = "android:RadiusTransition:radius";
        private fun updateRadius(values: TransitionValues?, animation: ValueAnimator) {
            val radius = (animation.animatedValue as Int)
            val view = values!!.view
            if (view is EasyImageView) {
                // post applies the radius on a later pass of the view's message queue, one
                // runnable per animation frame.
                view.post(Runnable { applyRadius(values, radius) })
            }
        }

        /**
         * The cast is only reached after updateRadius has checked the view is an EasyImageView.
         */
        private fun applyRadius(values: TransitionValues?, radius: Int) {
            (values!!.view as EasyImageView).setRadius(radius)
        }
    }
}
