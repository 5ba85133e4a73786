/*
 * Throttled close handler: a click exits the fragment unless delay is non-zero and at most delay
 * ms have passed since the previous click. Ignored clicks also restart the timer, so with delay
 * 600, clicks at 1000, 1400 and 1900 exit only once.
 */
package com.im.bbchat.mediapreview.fragment

import android.os.SystemClock
import android.view.View

class CloseClickListener(private val delay: Long, private val fragment: PagerTransitionFragment) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (delay == 0L) {
            fragment.run {
                this.exit(requireActivity())
            }
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            fragment.run {
                this.exit(requireActivity())
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
