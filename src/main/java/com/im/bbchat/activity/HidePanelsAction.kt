/*
 * Makes the emoji view invisible if it is found, resets the panel height to the activity's default
 * and hides the chat settings menu when one exists.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import app.common.ViewUtils

/**
 * 隐藏面板操作类
 */
internal class HidePanelsAction(
    private val activity: BBChatActivity
) : () -> Unit {
    override fun invoke() {
        val onEmojiView =
            activity.getBinding().emotionPanel.findViewById<android.view.View>(R.id.expression_view_emoji)
        onEmojiView?.let { ViewUtils.makeInvisible(it) }
        activity.setPanelHeight(activity.getDefaultPanelHeight())
        activity.getChatSettingMenu()?.hide()
    }
}
