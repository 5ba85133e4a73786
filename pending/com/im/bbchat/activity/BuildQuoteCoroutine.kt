/*
 * Builds the sender label for a quoted message and then shows the quote through showQuoteCoroutine
 * on the main dispatcher. The label is a localized string followed by a colon when uid is the
 * logged-in user. Otherwise it is the user's safe name in a single chat, or the member's group
 * display name, also followed by a colon.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import chat.ChatTarget
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.ResourceUtils

internal suspend fun BBChatActivity.buildQuoteCoroutine(
    uid: String,
    activity: BBChatActivity,
    quoteId: String,
    content: CharSequence,
    index: Int
) {
    val name = StringBuilder().apply {
        if (uid == LoginManager.uid) {
            append(ResourceUtils.getString(R.string.gift_luck_you))
            append(":")
        } else {
            if (ChatTarget.parse(activity.getConversationId()).isSingle) {
                // If the user lookup returns null, the label is just ":".
                append(UserManager.getInstance().getUserByUid(uid)?.getSafeName().orEmpty()).append(':')
            } else {
                append(
                    GroupMemberManager.getInstance()
                        .getGroupMemberInfo(activity.getConversationId(), uid)
                        .displayName
                ).append(":")
            }
        }
    }.toString()

    // The label is built on the caller's dispatcher, and only the view update moves to Main.
    withContext(Dispatchers.Main) {
        activity.showQuoteCoroutine(
            quoteId,
            content,
            name,
            index
        )
    }
}
