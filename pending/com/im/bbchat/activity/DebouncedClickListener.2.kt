/*
 * Click listener that ends multi-select on the chat list and clears the chat view's selection,
 * dropping clicks that arrive within the interval of the previous one.
 */
package com.im.bbchat.activity

import android.view.View
import com.im.sdk.view.ChatView

class DebouncedClickListener(
    private val interval: Long,
    private val activity: ChatListActivity,
    private val actions: ChatView.ChatActions?
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        // A zero interval turns debouncing off.
        if (interval == 0L) {
            activity.cancelMultiSelect()
            actions?.clearSelection()
            return
        }
        val now = android.os.SystemClock.elapsedRealtime()
        if (now - lastClickTime > interval) {
            activity.cancelMultiSelect()
            actions?.clearSelection()
        }
        // Set on every click, dropped ones included, so clicks kept closer together than the
        // interval stay ignored.
        lastClickTime = android.os.SystemClock.elapsedRealtime()
    }
}
