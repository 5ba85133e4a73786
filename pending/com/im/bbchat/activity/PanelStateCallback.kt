/*
 * Ignores every argument except the last one, h, which it passes to the activity's setPanelHeight.
 */
package com.im.bbchat.activity

import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost

/**
 * 面板状态变化回调
 */
internal class PanelStateCallback(
    private val activity: BBChatActivity
) : (PanelToggleHost?, Boolean, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        panel: PanelToggleHost?,
        left: Boolean,
        oldWidth: Int,
        oldHeight: Int,
        top: Int,
        h: Int
    ) {
        activity.setPanelHeight(h)
    }
}
