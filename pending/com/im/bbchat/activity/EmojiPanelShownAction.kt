/*
 * Shows the emoji view inside the emotion panel, if the panel has one, and then sets the panel
 * height to the activity's current keyboard height. The panel argument is ignored.
 */
package com.im.bbchat.activity

import android.view.View
import com.im.bbc.R
import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost
import common.show

internal class EmojiPanelShownAction(
    private val activity: ChatListActivity
) : (PanelToggleHost?) -> Unit {
    override fun invoke(panel: PanelToggleHost?) {
        activity.mBinding.emotionPanel.findViewById<View>(R.id.expression_view_emoji)?.let {
            it.show()
        }
        activity.updatePanelHeight(activity.currentKeyboardHeight)
    }
}
