/*
 * Passes the reported height to setPanelHeight whether the keyboard is showing or not.
 */
package com.im.bbchat.activity

/**
 * 键盘高度变化监听器
 */
internal class KeyboardHeightListener(
    private val activity: BBChatActivity
) : (Boolean, Int) -> Unit {
    override fun invoke(showing: Boolean, panelHeight: Int) {
        activity.setPanelHeight(panelHeight)
    }
}
