/*
 * Toggles the page's controllers on gif taps, ignoring taps within interval ms of the previous
 * one; every tap, even ignored, restarts the window. Zero disables debouncing.
 */
package com.im.bbchat.mediapreview.widget

import android.os.SystemClock
import android.view.View

class DebouncedGifClickListener(
    private val interval: Long,
    private val imageView: CustomImageView
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (interval == 0L) {
            imageView.toggleControllerVisibility()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            imageView.toggleControllerVisibility()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
