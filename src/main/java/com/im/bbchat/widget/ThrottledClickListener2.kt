/*
 * Same click rule as the other throttled listeners: resetCallback runs only in Fail, and only
 * after a quiet gap longer than interval.
 */
package com.im.bbchat.widget

import android.os.SystemClock
import android.view.View

class ThrottledClickListener2(private val interval: Long, private val view: QrLoadShowTimeView) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Zero disables throttling, so every click in Fail invokes the callback.
        if (interval == 0L) {
            if (view.status == CheckResult.Fail) {
                view.resetCallback?.invoke()
            }
            return
        }

        if ((SystemClock.elapsedRealtime() - lastClickTime) > interval) {
            if (view.status == CheckResult.Fail) {
                view.resetCallback?.invoke()
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
