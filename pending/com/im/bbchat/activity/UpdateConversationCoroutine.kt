/*
 * Calls chatIds2 on the conversation view model, or does nothing when it is absent.
 */
package com.im.bbchat.activity

internal suspend fun updateConversationCoroutine(activity: BBChatActivity) {
	activity.conversationVm?.chatIds2()
}
