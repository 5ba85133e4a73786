package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

// Ignores clicks that follow the previous click within [interval] ms; an interval of 0 disables throttling.
class ThrottledClickListener(
    private val interval: Long,
   private val activity: ChatListActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (interval == 0L) {
            activity.onToggleClick(true)
            return
        }
        val currentTime = SystemClock.elapsedRealtime()
        // Comparing against elapsedRealtime keeps throttling immune to wall-clock changes.
        if(currentTime - lastClickTime > interval){
            activity.onToggleClick(true)
        }
        // Updated even for ignored clicks, so steady tapping faster than interval keeps
        // suppressing clicks.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
