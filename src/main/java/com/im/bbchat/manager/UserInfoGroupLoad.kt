/*
 * Sends group-specific member names for user entries shown in group chats. Entries are grouped by
 * chatId, and the members of each group are looked up once for the requested uids. Each returned
 * member becomes a ConversationUserInfo carrying its alias.
 */
package com.im.bbchat.manager

import app.chat.res.IMSdk
import chat.model.ConversationUserInfo
import chat.model.ShowUserInfo
import chat.ChatTarget

/**
 * IMManager.onShowUserinfo 用户列表群成员信息
 */
internal fun userInfoGroupLoad(userInfos: List<ShowUserInfo>, sdk: IMSdk?) {
    val groupUserInfos = userInfos.filter {
        ChatTarget.parse(it.chatId).isGroup
    }.toMutableList()
    if (groupUserInfos.isEmpty()) {
        return
    }
    val groupedUserInfos = groupUserInfos.groupBy { it.chatId }
    val userGroupInfos = ArrayList<ConversationUserInfo>()
    groupedUserInfos.keys.forEach { chatId ->
        val uids = groupedUserInfos[chatId]?.map { it.uid }?.toMutableSet()
        val entities = GroupMemberManager.getInstance().getGroupMemberEntities(chatId, uids)
        entities?.forEach { groupMemberEntity ->
            val uid = groupMemberEntity.uid ?: ""
            val displayName = groupMemberEntity.alias ?: ""
            val userGroupInfo = ConversationUserInfo(uid, chatId, displayName)
            userGroupInfos.add(userGroupInfo)
        }
    }
    // This call is made even when no members were found, in which case the list is empty.
    sdk?.updateConversationUserInfo(userGroupInfos)
}
