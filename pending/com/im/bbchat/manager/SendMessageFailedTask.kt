/*
 * Routes a failed message id either to member removal or to a group sync.
 */
package com.im.bbchat.manager

import chat.ChatTarget
import or.o_2

/**
 * 处理消息发送失败回调。
 */
suspend fun sendMessageFailedTask(messageId: String) {
    // Only ids that ChatTarget accepts go through extractId first.
    if (ChatTarget.isValid(messageId)) {
        val extract = ChatTarget.extractId(messageId)
        GroupMemberRepository.getInstance().removeMembers(o_2.n(extract))
    }else{
        GroupManager.getInstance().syncGroups(o_2.n(messageId))
    }
}
