/*
 * Opens the official detail dialog on click, throttled by interval milliseconds. A click within
 * interval of the previous click is ignored, and even ignored clicks restart the wait; an interval
 * of zero turns throttling off.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.im.bbchat.dialog.OfficialDetailInfoDialog

class OfficialDetailClickListener(private val interval: Long, private val activity: ChatListActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        if (interval == 0L) {
            OfficialDetailInfoDialog.show(activity, 1)
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                OfficialDetailInfoDialog.show(activity, 1)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
