/*
 * Asks the group member manager to refresh member info for one pair, built from the conversation's
 * uid and the sender uid of its last message.
 */
package com.im.sdk.view.conversation

import app.chat.Conversation
import app.chat.res.IMSdk.ImContext
import app.chat.res.IMSdk.ImDelegate
import im.message.IMGroupMemberManager
import kotlin.Pair

class MentionListSubmitter(
    private val conversation: Conversation?,
    private val imContext: ImContext,
    private val imDelegate: ImDelegate
) {
    suspend fun run() {
        val groupMembers = ArrayList<Pair<String, String>>()
        // A null conversation or a missing uid becomes an empty string, so exactly one pair is
        // always submitted.
        val chatUid = conversation?.uid ?: ""
        val senderUid = conversation?.lastMessage?.senderUid ?: ""
        groupMembers.add(chatUid to senderUid)
        
        IMGroupMemberManager.getInstance().refreshGroupMemberInfos(groupMembers, imContext, imDelegate)
    }
}
