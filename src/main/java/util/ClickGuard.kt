package util

import android.os.SystemClock

/**
 * Tells a click that follows the last accepted one within the interval (ms); an accepted click
 * becomes the new last one.
 */
object ClickGuard {
    private var lastClickTime = 0L

    @JvmStatic
    @JvmOverloads
    fun isFastClick(interval: Long = 500): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < interval) return true
        lastClickTime = now
        return false
    }
}
