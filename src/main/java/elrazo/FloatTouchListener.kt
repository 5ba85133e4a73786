package elrazo

import android.view.MotionEvent

/**
 * Receives raw touch events for a floating window; the event may be null.
 */
interface FloatTouchListener {
    fun onTouchEvent(event: MotionEvent?)

}
