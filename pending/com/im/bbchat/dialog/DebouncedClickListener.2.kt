package com.im.bbchat.dialog

import android.os.SystemClock
import android.view.View

/** Dismisses the dialog, ignoring clicks that come within [interval] ms of the previous click. */
class DebouncedClickListener(private val interval: Long, private val dialog: OfficialDetailInfoDialog) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // Zero disables debouncing; every click dismisses.
        if (interval == 0L){
            dialog.dismiss()
            return
        }
        // Measured from the last click, accepted or not, so steady tapping faster than interval
        // keeps being ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            dialog.dismiss()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
