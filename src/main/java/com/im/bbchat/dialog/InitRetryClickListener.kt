/*
 * Handles taps on InitPopView's retry button: each accepted tap hides the retry group, shows the
 * loader and restarts the sync with the same callback.
 */
package com.im.bbchat.dialog

import android.os.SystemClock
import android.view.View
import app.common.ViewUtils

// Retries the sync, ignoring clicks that come within delayMillis of the previous one.
class InitRetryClickListener(private val delayMillis: Long, val view: InitPopView, private val callback: () -> Unit) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // A zero delay turns the debounce off: every click retries and lastClickTime is never
        // updated.
        if (delayMillis == 0L) {
            ViewUtils.invisible(view.mBinding.dataRefreshGroup)
            view.showLoadingView()
            view.sync(callback)
            return
        }

        // lastClickTime is updated even for ignored clicks, so steady tapping keeps extending the
        // window. With 600 ms, taps at 1000, 1400 and 1900 run only the first one.
        if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
            ViewUtils.invisible(view.mBinding.dataRefreshGroup)
            view.showLoadingView()
            view.sync(callback)
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
