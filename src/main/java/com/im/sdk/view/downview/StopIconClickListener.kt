/*
 * Debounced click handler for the stop icon that asks the view's download listener to resume. A
 * debounce of 0 lets every click through.
 */
package com.im.sdk.view.downview

import android.os.SystemClock
import android.view.View

// Ignores clicks that arrive within debounceMillis of the previous click.
internal class StopIconClickListener(
    private val debounceMillis: Long,
    private val view: IMDownloadFileBtnView
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (debounceMillis == 0L) {
            view.onDownloadListener?.onResumeDownload()
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                view.onDownloadListener?.onResumeDownload()
            }
            // This is set even when a click is ignored, so the quiet gap must exceed
            // debounceMillis before another click takes effect.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    }

}
