/*
 * Closes the more and emoji panels. If the more icon is selected, it is deselected and rotated
 * back from 45 to 0 degrees, so an icon already at rest is not animated. The emoji icon is always
 * deselected, and the panel height is set to 0.
 */
package com.im.bbchat.activity

import android.view.View
import com.im.bbc.R
import common.rotate

internal class ResetMorePanelAction(
    private val activity: ChatListActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.mBinding.root.findViewById<View>(R.id.moreIcon)?.isSelected == true) {
            activity.mBinding.root.findViewById<View>(R.id.moreIcon)?.isSelected = false
            activity.mBinding.root.findViewById<View>(R.id.moreIcon)?.let {
                it.rotate(fromDegrees = 45f, toDegrees = 0f)
            }
        }
        activity.mBinding.root.findViewById<View>(R.id.emojiView)?.isSelected = false
        activity.updatePanelHeight(0)
    }
}
