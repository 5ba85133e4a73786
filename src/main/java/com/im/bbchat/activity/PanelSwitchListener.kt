/*
 * On any panel switch, it shows the emoji view if it is found, resets the panel height to the
 * default and hides the chat settings menu. It matches HidePanelsAction except that the emoji view
 * is shown rather than made invisible.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost
import app.common.ViewUtils

/**
 * 面板切换监听器
 */
internal class PanelSwitchListener(
    private val activity: BBChatActivity
) : (PanelToggleHost) -> Unit {
    override fun invoke(panel: PanelToggleHost) {
        val onEmojiView =
            activity.getBinding().emotionPanel.findViewById<android.view.View>(R.id.expression_view_emoji)
        onEmojiView?.let {
            ViewUtils.show(it)
        }
        activity.setPanelHeight(activity.getDefaultPanelHeight())
        activity.getChatSettingMenu()?.hide()
    }
}
