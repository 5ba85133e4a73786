/*
 * Contract for building the show and dismiss Animators of a floating window's view. Each receives
 * that window's layout params, its WindowManager and the SidePattern in use.
 */
package elrazo

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern

interface FloatAnimator{
    fun createShowAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator

    fun createDismissAnimator(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator

}
