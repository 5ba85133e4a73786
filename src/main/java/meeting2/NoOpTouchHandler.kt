/*
 * Holds an empty touch handler; the view and event are ignored.
 */
package meeting2

import android.view.MotionEvent
import android.view.View

object NoOpTouchHandler {
    fun onTouch(view: View, motionEvent: MotionEvent) {
    }
}
