/*
 * Collects chat ids from received messages, then starts a group sync and a user refresh
 * concurrently.
 */
package com.im.bbchat.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import item.ReadItem
import or.o_2

/**
 * 收到消息后，按消息所属的会话 id 同步刷新群组与会话。
 */
fun receiveMessagesTask(scope: CoroutineScope, messages: List<ReadItem>) {
    // Both launches below share this one processed id list.
    val chatIds = o_2.q0(messages.map { it.aChatId })
    scope.launch { GroupManager.getInstance().syncGroups(chatIds) }
    scope.launch { RelationShipManager.refreshUserByReceiveMessage(chatIds) }
}
