package helper

import android.animation.ValueAnimator

/** Runs a cell's 0..n animator in a loop, handing each frame to a listener (the "Sending..." dots). */
object DotLoadingAnimator {

    fun interface OnProgressListener {
        fun onProgress(progress: Int)
    }

    @JvmStatic
    fun start(animator: ValueAnimator?, listener: OnProgressListener) {
        animator ?: return
        animator.removeAllUpdateListeners()
        animator.addUpdateListener { listener.onProgress(it.animatedValue as Int) }
        if (animator.isRunning) return
        animator.duration = 1200
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
    }

    /** Ends the animation (if any) and then runs [onEnd]. */
    @JvmStatic
    fun stop(animator: ValueAnimator?, onEnd: (() -> Unit)? = null) {
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        onEnd?.invoke()
    }
}
