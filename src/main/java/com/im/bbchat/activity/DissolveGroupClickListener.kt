/*
 * Opens DissolveGroupActivity for the host activity's groupId and skips clicks that arrive within
 * intervalMs of the previous click; an interval of 0 turns the skipping off.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View

class DissolveGroupClickListener(
    private val intervalMs: Long,
    private val activity: GroupManagerActivity
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // intervalMs = 0,不做防抖，直接执行
        if (intervalMs == 0L) {
            DissolveGroupActivity.launch(activity, activity.groupId)
            return
        }

        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastClickTime > intervalMs) {
            DissolveGroupActivity.launch(activity, activity.groupId)
        }
        // This is updated on skipped clicks too, so tapping steadily faster than intervalMs keeps
        // blocking the launch.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
