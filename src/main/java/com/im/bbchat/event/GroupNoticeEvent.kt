/*
 * Carries a group-notice change through EventCenter. post wraps the chat id in Data and posts a
 * new GroupNoticeEvent; an instance given a Listener receives that Data in onEvent and keeps it as
 * its data.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * The notice of the group chat with this id changed.
 */
class GroupNoticeEvent(private var data: Data? = null) : ChatDelegate {
    private var listener: Listener? = null

    override fun onEvent(info: Any?) {
        // A hard cast: null passes on as null, and any other type that is not Data throws
        // ClassCastException.
        val eventData = info as Data?
        data = eventData
        listener?.onEvent(eventData)
    }

    override fun getData(): Any? = data

    /**
     * The hash of the simple class name, so every GroupNoticeEvent reports the same type.
     */
    override fun getEventType(): Int = GroupNoticeEvent::class.java.simpleName.hashCode()

    fun setListener(listener: Listener): GroupNoticeEvent {
        this.listener = listener
        return this
    }

    class Data(val chatId: String? = null)

    interface Listener {
        fun onEvent(data: Data?)
    }

    companion object {
        @JvmStatic
        fun post(chatId: String?) {
            EventCenter.companion.post(GroupNoticeEvent(Data(chatId)))
        }
    }
}
