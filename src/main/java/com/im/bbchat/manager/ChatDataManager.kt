package com.im.bbchat.manager

import androidx.lifecycle.LifecycleOwner
import app.contact.ContactMapperKt
import app.contact.ContactsVo
import chat.ChatTarget
import com.im.bbchat.event.GroupNoticeEvent
import com.im.common.db.event.EventCenter

/**
 * The chat screens' view of a chat's contact: a group chat as its group row, any other id as the
 * user it names, both as a contact row; and the group notice changes of the chats.
 */
object ChatDataManager {

    suspend fun getContact(id: String): ContactsVo? {
        val profile = if (ChatTarget.parse(id).isGroup) {
            ConversationManager.getConversation(id)
        } else {
            UserManager.getInstance().getUserOrSyncRemote(ChatTarget.parse(id).targetId)
        }
        return profile?.let { ContactMapperKt.toContactsVo(it) }
    }

    fun addNoticeListener(owner: LifecycleOwner?, listener: GroupNoticeEvent.Listener): EventCenter<GroupNoticeEvent> =
        EventCenter.companion.create<GroupNoticeEvent>(owner).setFilterEvent(GroupNoticeEvent().setListener(listener))
}
