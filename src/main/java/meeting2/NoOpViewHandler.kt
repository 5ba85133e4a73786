/*
 * Holds a second empty view click handler that ignores its view.
 */
package meeting2

import android.view.View

object NoOpViewHandler {
    fun onClick(it: View) {
    }
}
