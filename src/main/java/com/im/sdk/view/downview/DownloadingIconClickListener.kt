/*
 * Debounced click handler for the downloading icon that asks the view's download listener to
 * pause. A debounce of 0 lets every click through.
 */
package com.im.sdk.view.downview

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive within debounceMillis of the previous click.
class PauseIconClickListener(
    private val debounceMillis: Long,
    private val view: IMDownloadFileBtnView
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceMillis == 0L) {
            view.onDownloadListener?.onPauseDownload()
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                view.onDownloadListener?.onPauseDownload()
            }
            // This is stamped on ignored clicks too, so taps every 300 ms under a 400 ms debounce
            // let only the first through.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

}
