/*
 * Offers a builder-style way to register floating-window callbacks. builder() creates a fresh
 * Callbacks, runs the lambda on it, and stores the result in the lateinit property. Reading
 * builder before builder() has run throws UninitializedPropertyAccessException.
 */
package elrazo

import android.view.MotionEvent
import android.view.View

class FloatDsl {
    lateinit var builder: Callbacks
    fun builder(buildAction: Callbacks.() -> Unit) {
        builder = Callbacks().apply(buildAction)
    }

    /**
     * Every setter is private, so callbacks can only be set through the on… functions. Each call
     * replaces the earlier lambda, and a callback never registered stays null.
     */
    inner class Callbacks {
        var createdCallback: ((isCreated: Boolean, failMsg: String?, view: View?) -> Unit)? = null
            private set

        var showCallback: ((view: View?) -> Unit)? = null
            private set

        var dismissCallback: ((view: View?) -> Unit)? = null
            private set

        var dismissAction: (() -> Unit)? = null
            private set

        var touchCallback: ((view: View?, event: MotionEvent?) -> Unit)? = null
            private set

        var dragCallback: ((view: View?, event: MotionEvent?) -> Unit)? = null
            private set

        var backgroundCallback: ((view: View?) -> Unit)? = null
            private set

        fun onCreated(action: (isCreated: Boolean, failMsg: String?, view: View?) -> Unit) {
            createdCallback = action
        }

        fun onDismissAction(action: () -> Unit) {
            dismissAction = action
        }

        fun onDismiss(action: (view: View?) -> Unit) {
            dismissCallback = action
        }

        fun onShow(action: (view: View?) -> Unit) {
            showCallback = action
        }

        fun onTouch(action: (view: View?, event: MotionEvent?) -> Unit) {
            touchCallback = action
        }

        fun onDrag(action: (view: View?, event: MotionEvent?) -> Unit) {
            dragCallback = action
        }
    }
}
