/*
 * Empties the popup's search field on click, ignoring a click that comes within interval
 * milliseconds of the previous one. An interval of 0 turns this throttle off.
 */
package com.im.bbchat.dialog

import android.os.SystemClock
import android.view.View

class ClearButtonClickListener(
    private val interval: Long,
    private val popup: SelectChatSearchPopup,
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            popup.binding.etSelectChatSearchContent.setText("")
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                popup.binding.etSelectChatSearchContent.setText("")
            }
            // Updated even when the click was ignored, so a burst of taps only counts its first
            // one.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }
}
