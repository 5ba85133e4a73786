/*
 * Debounced click handler that closes the chat screen. With a zero interval every click closes it.
 * Otherwise a click within intervalMillis of the previous click is ignored.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

class ChatActivityExitClickListener(
    private val intervalMillis: Long,
    private val activity: ChatListActivity,
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (intervalMillis == 0L) { activity.finish(); return }
        if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) { activity.finish() }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
