/*
 * Throttled click handler that empties the POI view's search input and clears its focus, which
 * makes LocationPoiView hide the cancel text and the search panel.
 */
package com.im.bbchat.map.view

import android.os.SystemClock
import android.view.View

class CancelClickListener constructor(
    private val interval: Long,
    private val poiView: LocationPoiView,
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        // An interval of 0 disables click throttling
        if (interval == 0L) {
            poiView.mBinding.searchInput.setText("")
            poiView.mBinding.searchInput.clearFocus()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            poiView.mBinding.searchInput.setText("")
            poiView.mBinding.searchInput.clearFocus()
        }
        // Set even when a click is ignored, so with interval 600, clicks at 1000 and 1400 ms act
        // only once.
        lastClickTime = SystemClock.elapsedRealtime()
    }

}
