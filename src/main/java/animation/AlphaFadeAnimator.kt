/*
 * Fades a view in by animating its alpha from startAlpha to fully opaque over 300 ms at a constant
 * rate, returned as a one-element array.
 */
package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class AlphaFadeAnimator(
    private val startAlpha: Float = 0f
) : ViewAnimator {

    override fun createAnimators(view: View): Array<Animator> {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        alpha.duration = 300
        alpha.interpolator = LinearInterpolator()
        return arrayOf(alpha)
    }
}
