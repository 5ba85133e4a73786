/*
 * Receives a panel's size change and passes only the new height to the activity. The panel, the
 * visibility flag, the width and the old size are ignored.
 */
package com.im.bbchat.activity

import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost

internal class PanelStateCallback(
    private val activity: ChatListActivity
) : (PanelToggleHost?, Boolean, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        panel: PanelToggleHost?,
        visible: Boolean,
        oldWidth: Int,
        oldHeight: Int,
        width: Int,
        height: Int
    ) {
        activity.updatePanelHeight(height)
    }
}
