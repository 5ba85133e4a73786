/*
 * Passes the new height from a panel toggle to the activity and ignores the visibility flag.
 */
package com.im.bbchat.activity

internal class ChatPanelToggleListener(
    private val activity: ChatListActivity
) : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, height: Int) {
        activity.updatePanelHeight(height)
    }
}
