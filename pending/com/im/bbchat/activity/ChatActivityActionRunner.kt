/*
 * Invoking it runs the activity's action helper, skipping when getActionHelper returns null.
 */
package com.im.bbchat.activity

private class ChatActivityActionRunner(
    private val activity: ChatListActivity,
) : () -> Unit {
    override fun invoke() { ChatListActivity.getActionHelper(activity)?.perform() }
}
