/*
 * Makes the emoji view invisible, if the panel has one, and then sets the panel height to the
 * current keyboard height.
 */
package com.im.bbchat.activity

import android.view.View
import com.im.bbc.R
import common.makeInvisible

internal class HideEmojiPanelAction(
    private val activity: ChatListActivity
) : () -> Unit {
    override fun invoke() {
        activity.mBinding.emotionPanel.findViewById<View>(R.id.expression_view_emoji)?.let {
            it.makeInvisible()
        }
        activity.updatePanelHeight(activity.currentKeyboardHeight)
    }
}
