/*
 * Sets the start alpha, animates to the end alpha in 300 ms, then clears the listener and calls
 * back.
 */
package viewext

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.common3.AnimationEndCallback

/** Fades the view's alpha from [startAlpha] to [endAlpha], then tells [callback]. */
fun View.fadeOut(startAlpha: Float, endAlpha: Float, callback: AnimationEndCallback? = null) {
    alpha = startAlpha
    animate().alpha(endAlpha)
        .setDuration(300L)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The view keeps one animator that later animate() calls reuse, so this listener
                // is cleared here.
                animate().setListener(null)
                callback?.onAnimationEnd()
            }
        })
        .start()
}
