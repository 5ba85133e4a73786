package com.im.bbchat.activity

/**
 * Adapts a no-argument callback to run the activity's action helper; does nothing when there is no
 * helper.
 */
private class ChatActivityActionRunner(
    private val activity: ChatActivity,
) : () -> Unit {
    override fun invoke() { ChatActivity.getActionHelper(activity)?.perform() }
}
