/*
 * Turns an optional callback into an Animator listener that runs it at animation end and ignores
 * other events.
 */
package animation2

import android.animation.Animator

class EndListener(private val callback: Function0<Unit>?) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        callback?.invoke()
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so the callback runs then too.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}
