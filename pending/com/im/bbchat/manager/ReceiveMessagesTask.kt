package com.im.bbchat.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import message.ReceivedMessage
import or.o_2

/**
 * 收到消息后，按消息所属的会话 id 同步刷新群组与会话。
 */
fun receiveMessagesTask(scope: CoroutineScope, messages: List<ReceivedMessage>) {
    // The same processed id list feeds both launches, which run independently of each other.
    val chatIds = o_2.q0(messages.map { it.chatId })
    scope.launch { GroupManager.getInstance().syncGroups(chatIds) }
    scope.launch { ChatRefresher.refreshChats(chatIds) }
}
