package animation2

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

/**
 * Endless linear animation driver that reports each frame as an Int and can stop at the end of the
 * current cycle.
 */
object LoopAnimator {

    interface IntCallback {
        fun onValue(v: Int)
    }

    fun startLooping(animator: ValueAnimator?, callBack: IntCallback) {
        // Skipping a running animator avoids stacking a second update listener and restarting
        // mid-cycle.
        if (animator == null || !animator.isRunning) {
            animator?.interpolator = LinearInterpolator()
            animator?.duration = 2000
            animator?.repeatCount = ValueAnimator.INFINITE
            animator?.repeatMode = ValueAnimator.RESTART
            animator?.removeAllUpdateListeners()
            animator?.listeners?.filterIsInstance<EndListener>()?.forEach { animator?.removeListener(it) }
            animator?.addUpdateListener { animation -> notifyAnimatedValue(callBack, animation) }
            animator?.start()
        }
    }

    private fun notifyAnimatedValue(callBack: IntCallback, animation: ValueAnimator) {
        // The cast requires an int-valued animator, such as one built with ofInt.
        callBack.onValue(animation.animatedValue as Int)
    }

    // A running animator is allowed to finish its current cycle before the callback fires.
    fun whenFinished(animator: ValueAnimator?, callback: Function0<Unit>?) {
        if (animator != null && animator.isRunning) {
            // With no repeats left beyond the current cycle, it ends normally and fires onAnimationEnd.
            animator.repeatCount = (animator.currentPlayTime / animator.duration.coerceAtLeast(1)).toInt()
            animator.addListener(EndListener(callback))
        } else {
            callback?.invoke()
        }
    }

}
