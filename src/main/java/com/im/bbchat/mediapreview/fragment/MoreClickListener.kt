/*
 * Throttled handler for the more button, using the same rule as the close handler: a click within
 * delay ms of the previous one is ignored and still restarts the timer. Otherwise loadMediaList
 * starts in the fragment's lifecycle scope on the IO dispatcher, and that method switches to Main
 * itself to show the dialog.
 */
package com.im.bbchat.mediapreview.fragment

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoreClickListener(private val delay: Long, private val fragment: PagerTransitionFragment) : View.OnClickListener {


    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (delay == 0L) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                fragment.loadMediaList()
            }
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            fragment.lifecycleScope.launch(Dispatchers.IO) {
                fragment.loadMediaList()
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
