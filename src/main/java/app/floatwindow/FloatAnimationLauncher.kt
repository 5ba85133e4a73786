/*
 * Builds show and hide animators for a floating view by passing the view, its layout params, the
 * window manager and the config's side pattern to the config's floatAnimator.
 */
package app.floatwindow

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.data.FloatConfig

class FloatAnimationLauncher(
    private val view: View,
    private val layoutParams: WindowManager.LayoutParams,
    private val windowManager: WindowManager,
    private val config: FloatConfig
) {

    /**
     * Yields null when config has no floatAnimator, so callers must handle having no animator.
     */
    fun createShowAnimator(): Animator? = config.floatAnimator?.a(
        view, layoutParams, windowManager, config.sidePattern
    )

    fun createHideAnimator(): Animator? = config.floatAnimator?.b(
        view, layoutParams, windowManager, config.sidePattern
    )
}
