package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate
import listener.GroupIdsListener

/**
 * The members of the groups with these ids changed (a null list: all groups).
 */
class GroupMemberEvent(private var data: Data? = null) : ChatDelegate {
    private var listener: GroupIdsListener? = null

    override fun onEvent(info: Any?) {
        val eventData = info as Data?
        data = eventData
        listener?.onChange(eventData)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = GroupMemberEvent::class.java.simpleName.hashCode()

    fun setListener(listener: GroupIdsListener): GroupMemberEvent {
        this.listener = listener
        return this
    }

    class Data(val groupIds: List<String>? = null)

    companion object {
        @JvmStatic
        fun post(groupIds: List<String>?) {
            EventCenter.companion.post(GroupMemberEvent(Data(groupIds)))
        }
    }
}
