/*
 * Throttles clicks that reload the chat list and clear any current chat selection.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import com.im.sdk.view.ChatView

class ThrottledClickListener2(
        private val interval: Long,
        private val activity: ChatListActivity,
    private val actions: ChatView.ChatActions?
    ) : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // A zero interval turns off throttling and leaves lastClickTime untouched.
            if (interval == 0L){
                activity.initChatList()
                actions?.clearSelection()
            }else{
                val now = SystemClock.elapsedRealtime()
                if (now - lastClickTime > interval) {
                    activity.initChatList()
                    actions?.clearSelection()
                }
                // Updated even for suppressed clicks, so with interval 500, clicks at 1000, 1300
                // and 1700 run only the first.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
