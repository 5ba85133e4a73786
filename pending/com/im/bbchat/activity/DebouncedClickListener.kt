/*
 * Throttled click handler that asks the activity to send a friend request.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val intervalMillis: Long, private val activity: BBChatActivity) : View.OnClickListener {
	private var lastClickTime: Long = 0

	override fun onClick(v: View) {
		if (intervalMillis == 0L) {
			activity.requestAddFriend()
			return
		} else if (SystemClock.elapsedRealtime() - lastClickTime > intervalMillis) {
			activity.requestAddFriend()
		}
		// The time is also updated on ignored taps, so with 600 ms, taps at 1000, 1400 and 1900 ms
		// fire only the first.
		lastClickTime = SystemClock.elapsedRealtime()
	}
}
