/*
 * Holds an empty view click handler; calling it does nothing.
 */
package meeting2

import android.view.View

object NoOpViewClickHandler {
    fun onClick(it: View) {
    }
}
