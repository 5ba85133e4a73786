/*
 * Gathers the distinct target chat ids of the messages. It then hands the messages and ids to the
 * command helper, first for group notice changes and then for meeting updates.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.chat.res.commandMessageHelper

internal class ChatViewMessageEventUpdater(
    private val messages: List<MessageVo>,
    private val chatView: ChatView,
) {
    fun update() {
        val groupIds = messages.map { messageVo -> messageVo.getTargetChatId() }.toSet()
        chatView.imSdk.commandMessageHelper.dispatchGroupNoticeChange(messages, chatView.mChatViewInnerDelegate, groupIds)
        chatView.imSdk.commandMessageHelper.notifyGroupMeetingUpdate(messages, groupIds, chatView.imSdk.delegate)
    }
}
