/*
 * Carries meeting changes for some group chats through EventCenter. post wraps the chat ids in
 * Data and posts a new MeetingChangeEvent; an instance given a Listener receives that Data in
 * onEvent and keeps it as its data.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * The meetings of the group chats with these ids changed (a null list: all chats).
 */
class MeetingChangeEvent(private var data: Data? = null) : ChatDelegate {
    private var listener: Listener? = null

    override fun onEvent(info: Any?) {
        // A hard cast: null passes on, and any type other than Data throws ClassCastException.
        val eventData = info as Data?
        data = eventData
        listener?.onEvent(eventData)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = MeetingChangeEvent::class.java.simpleName.hashCode()

    fun setListener(listener: Listener): MeetingChangeEvent {
        this.listener = listener
        return this
    }

    /**
     * Listeners must handle both cases: a list of ids, or null chatIds.
     */
    class Data(val chatIds: List<String>? = null)

    interface Listener {
        fun onEvent(data: Data?)
    }

    companion object {
        @JvmStatic
        fun post(chatIds: List<String>?) {
            EventCenter.companion.post(MeetingChangeEvent(Data(chatIds)))
        }
    }
}
