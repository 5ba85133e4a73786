package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

/**
 * Finishes the activity only if more than [throttleMillis] passed since the
 * last click; 0 disables throttling.
 */
internal class ThrottledFinishClickListener(
    private val throttleMillis: Long,
    private val activity: BBChatActivity
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        if (throttleMillis == 0L) {
            activity.finish()
            return
        }
        // A zero start time lets the first click pass once uptime exceeds throttleMillis.
        if (SystemClock.elapsedRealtime() - lastClickTime > throttleMillis) {
            activity.finish()
        }
        // Updated on every click, including suppressed ones, so repeated tapping keeps extending
        // the quiet window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
