/*
 * Click listener that leaves selection mode at most once per interval of elapsed realtime,
 * measured in milliseconds; a zero interval turns the throttle off.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

class ThrottledClickListener(
    private val interval: Long,
    private val activity: BBChatActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            activity.updateSelectionMode(false)
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.updateSelectionMode(false)
        }

        // This is set on every click, including ones that were ignored, so tapping faster than the
        // interval keeps suppressing the call.
        lastClickTime = SystemClock.elapsedRealtime()

    }
}
