/*
 * Resets the input toolbar: it deselects the more icon, deselects the emoji view and collapses the
 * panel height to zero.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import app.common.ViewUtils

// 职责：重置MoreIcon按钮状态
internal class ResetMoreIconAction(
    private val activity: BBChatActivity
) : () -> Unit {
    override fun invoke() {
        val moreIcon = activity.getBinding().root.findViewById<android.view.View>(R.id.moreIcon)
        // The icon is only unselected and rotated back from 45 to 0 degrees if it was selected, so
        // a reset icon does not spin again.
        if (moreIcon != null && moreIcon.isSelected) {
            activity.getBinding().root.findViewById<android.view.View>(R.id.moreIcon)?.isSelected =
                false
            activity.getBinding().root.findViewById<android.view.View>(R.id.moreIcon)?.let {
                ViewUtils.rotate(it, from = 45f, to = 0f)
            }
        }
        activity.getBinding().root.findViewById<android.view.View>(R.id.emojiView)?.isSelected =
            false
        activity.setPanelHeight(0)
    }
}
