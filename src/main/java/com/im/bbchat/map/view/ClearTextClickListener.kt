/*
 * Throttled click handler that only empties the POI view's search input and keeps focus, so the
 * search panel stays open while the text watcher resets its results.
 */
package com.im.bbchat.map.view

import android.os.SystemClock
import android.view.View

class ClearTextClickListener constructor(
    private val interval: Long,
    private val poiView: LocationPoiView,
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // An interval of 0 disables click throttling
        if (interval == 0L) {
            poiView.mBinding.searchInput.setText("")

            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            poiView.mBinding.searchInput.setText("")
        }
        // Refreshed on ignored clicks too, so rapid repeated taps keep being suppressed.
        lastClickTime = SystemClock.elapsedRealtime()
    }

}
