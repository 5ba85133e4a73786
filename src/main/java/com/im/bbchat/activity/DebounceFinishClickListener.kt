/*
 * Finishes the activity on click. A nonzero interval ignores clicks within interval ms of the
 * previous click, and every click, ignored or not, restarts that window.
 */
package com.im.bbchat.activity

/**
 * 防抖点击监听器：点击后关闭 ChatListActivity
 */
class DebounceFinishClickListener(
    private val interval: Long,
    private val activity: ChatListActivity
) : android.view.View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: android.view.View) {
        if (interval == 0L) {
            activity.finish()
            return
        }
        if (android.os.SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.finish()
        }
        lastClickTime = android.os.SystemClock.elapsedRealtime()
    }
}
