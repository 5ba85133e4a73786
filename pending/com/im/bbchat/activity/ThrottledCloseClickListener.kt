package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

// Ignores clicks that follow the previous click within [interval] ms; an interval of 0 disables throttling.
class ThrottledCloseClickListener(
    private val interval: Long,
  private val activity: ChatListActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // Zero interval passes every click straight to onToggleClick(false).
        if (interval == 0L) {
            activity.onToggleClick(false)
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        if(currentTime - lastClickTime > interval){
            activity.onToggleClick(false)
        }
        // Reset on every click, so rapid repeated taps stay blocked until a quiet gap longer than
        // interval.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
