/*
 * Click handler that opens the official-detail dialog with argument 1, ignoring clicks within
 * `intervalMs` of the previous one. An interval of zero disables this throttle.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.im.bbchat.dialog.OfficialDetailInfoDialog

class OfficialDetailClickListener(
    private val intervalMs: Long,
    private val activity: BBChatActivity
) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        if (intervalMs == 0L) {
            OfficialDetailInfoDialog.show(activity, 1)
        } else {
            // The last-click time is refreshed on every click, so steady rapid tapping keeps the
            // dialog from reopening.
            if (SystemClock.elapsedRealtime() - lastClickTime > intervalMs) {
                OfficialDetailInfoDialog.show(activity, 1)
            }
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
