package logging

import android.util.Log

/** The app's debug lines (the web screen's links). */
object AppLog {
    @JvmStatic
    fun d(message: String) {
        Log.d("AppLog", message)
    }
}
