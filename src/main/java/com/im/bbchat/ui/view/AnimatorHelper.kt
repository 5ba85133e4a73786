/*
 * Runs code once a ValueAnimator finishes, and drives a looping animator that reports its Int
 * value to a listener. startLoopingAnimation sets the animator up as a two-second endless linear
 * loop and removes leftover end listeners. runAfterAnimation later stops that loop at the end of
 * its current cycle and attaches an EndCallbackListener that runs the callback once the animation
 * ends. The animator must produce Int values, because each update is cast to Int.
 */
package com.im.bbchat.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

object AnimatorHelper {

    fun runAfterAnimation(animator: ValueAnimator?, callback: Function0<Unit>?) {
        if (animator != null && animator.isRunning) {
            // No repeats beyond the current cycle lets it finish so onAnimationEnd fires. The
            // listener removes itself when it fires.
            animator.repeatCount = (animator.currentPlayTime / animator.duration.coerceAtLeast(1)).toInt()
            animator.addListener(EndCallbackListener(callback))
        } else {
            // When no animator is running, including when the animator is null, the callback runs
            // at once on the calling thread.
            callback?.invoke()
        }
    }

    fun startLoopingAnimation(animator: ValueAnimator?, callBack: ValueChangeListener) {
        // An animator that is already running keeps its current settings and listeners.
        if (animator != null && animator.isRunning) {
            return
        }

        animator?.apply {
            interpolator = LinearInterpolator()
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            removeAllUpdateListeners()
            // Removing pending EndCallbackListeners stops a callback from an earlier
            // runAfterAnimation from firing when this new loop ends.
            listeners?.filterIsInstance<EndCallbackListener>()?.forEach { removeListener(it) }
            addUpdateListener { animation -> notifyAnimatedValue(callBack, animation) }
            start()
        }
    }

    private fun notifyAnimatedValue(callBack: ValueChangeListener, animation: ValueAnimator) {
        // Throws ClassCastException if the animator was built with non-Int values, for example
        // with ofFloat.
        callBack.onValueChanged(animation.animatedValue as Int)
    }

    interface ValueChangeListener {
        fun onValueChanged(value: Int)
    }

    private class EndCallbackListener(private val callback: Function0<Unit>?) :
        Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            // Because the listener removes itself, the callback does not run again when the same
            // animator ends later.
            animation.removeListener(this)
            callback?.invoke()
        }

        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
