/*
 * Closes the search popup on click, ignoring a click that comes within interval milliseconds of
 * the previous one; an interval of 0 turns the throttle off.
 */
package com.im.bbchat.dialog

import android.os.SystemClock
import android.view.View

class CancelButtonClickListener(
    private val interval: Long,
    private val popup: SelectChatSearchPopup,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            popup.closeSearch()
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                popup.closeSearch()
            }
            // Updated on every click, ignored ones included, so steady taps 400 ms apart with
            // interval 600 never close the popup.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
