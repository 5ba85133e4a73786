/*
 * Opens the official detail dialog with type 1 on click. Clicks within `interval` milliseconds of
 * the previous click are dropped; an interval of zero turns throttling off.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.im.bbchat.dialog.OfficialDetailInfoDialog

class ThrottledClickListener(private val interval: Long, private val activity: ChatListActivity) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            OfficialDetailInfoDialog.show(activity, 1)
            return
        }

        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            OfficialDetailInfoDialog.show(activity, 1)
        }
        // This is also set on dropped clicks, so steady tapping keeps extending the quiet window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
