/*
 * Forwards clicks to the camera view's checkPermissions, dropping any click within interval ms of
 * the previous click; an interval of 0 forwards every click.
 */
package com.im.meeting.view.meeting.view.setting

import android.os.SystemClock
import android.view.View

internal class DebouncedClickListener(
    private val interval: Long,
    private val settingView:CameraOpenSettingView
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v:View) {
        if(interval == 0L) {
            settingView.checkPermissions()
            return
        }
        if ((SystemClock.elapsedRealtime() - lastClickTime) > interval) {
            settingView.checkPermissions()
        }
        // Updated on dropped clicks too: with 600 ms, taps at 1000, 1400 and 1800 forward only the
        // first.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
