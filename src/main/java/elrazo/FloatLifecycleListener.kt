package elrazo

import android.view.MotionEvent
import android.view.View

/**
 * Events of a floating window's life. These cover the creation result with an optional failure
 * message, show, hide, dismiss, touch, drag and click.
 */
interface FloatLifecycleListener {
    fun createdResult(
        isCreated: Boolean,
        failMsg: String?,
        view: View?
    )
    fun show(view: View?)
    fun hide(view: View?)
    fun dismiss()
    fun touchEvent(view: View?, event: MotionEvent?)
    fun dragEvent(view: View?, event: MotionEvent?)
    fun onClick(view: View?)
}
