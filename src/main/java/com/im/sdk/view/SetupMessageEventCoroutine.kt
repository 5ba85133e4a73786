/*
 * Builds parent mids by mapping each message to its targetChatId through o_2.r0, then passes the
 * messages and those mids first to the group notice dispatch and then to the group meeting update.
 */
package com.im.sdk.view

import or.o_2
import app.chat.MessageVo
import app.chat.res.commandMessageHelper

/** Passes received messages and their parent mids to the SDK's message manager. */
internal class SetupMessageEventCoroutine constructor(
    private val messages: List<MessageVo>,
    private val view: ChatListView,
) {
    suspend fun run() {
        val parentMids = o_2.r0(messages.map { message -> message.targetChatId })
        view.imSdk.commandMessageHelper.dispatchGroupNoticeChange(messages, view.mChatViewInnerDelegate, parentMids)
        view.imSdk.commandMessageHelper.notifyGroupMeetingUpdate(messages, parentMids, view.imSdk.delegate)
    }
}
