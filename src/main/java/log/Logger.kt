package log

import android.util.Log

/** Debug lines of the location provider. */
object Logger {
    @JvmStatic
    fun log(message: String) {
        Log.d("Location", message)
    }
}
