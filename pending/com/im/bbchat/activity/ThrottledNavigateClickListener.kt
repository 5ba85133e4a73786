package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

/**
 * Opens the detail screen only if more than [throttleMillis] passed since the
 * last click; 0 disables throttling.
 */
internal class ThrottledNavigateClickListener(
    private val throttleMillis: Long,
    private val activity: BBChatActivity
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (throttleMillis == 0L) {
            activity.openDetail(true)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis) {
            activity.openDetail(true)
        }
        // Set after every click, suppressed or not. At 500 ms, clicks at 0, 400 and 800 open the
        // screen only at 0.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
