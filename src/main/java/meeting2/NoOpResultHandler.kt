/*
 * Holds an empty result handler; its success, message and view are ignored.
 */
package meeting2

import android.view.View

object NoOpResultHandler {
    fun onResult(success: Boolean, message: String?, it: View?) {
    }
}
