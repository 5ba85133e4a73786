/*
 * Throttled save handler with the same delay rule as the close and more handlers. A save takes the
 * pager's current index, finds that page's laid-out view through the fragment's layout manager,
 * and calls saveImage on its CustomImageView. With no pager, no laid-out view or no such child
 * view, nothing happens.
 */
package com.im.bbchat.mediapreview.fragment

import android.os.SystemClock
import android.view.View
import com.im.bbc.R
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.bbchat.mediapreview.widget.CustomImageView

class SaveClickListener(private val delay: Long, private val fragment: PagerTransitionFragment) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (delay == 0L) {
            saveCurrentImage()
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime > delay) {
            saveCurrentImage()
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }

    private fun saveCurrentImage() {
        val mediaList =
            MediaPreview.instance
                .pager ?: return

        val pos = mediaList.getCurrentIndex()
        fragment.layoutManager
            ?.findViewByPosition(pos)
            ?.findViewById<CustomImageView>(R.id.imageView)
            ?.apply {
                saveImage()
            }
    }

}
