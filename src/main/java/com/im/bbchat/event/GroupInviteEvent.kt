package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * Tells the invite-link screens that a group's invite links changed (made, edited, refreshed from
 * the server); each listener checks the group id it shows.
 */
class GroupInviteEvent @JvmOverloads constructor(private var data: Message? = null) : ChatDelegate {
    private var callback: Callback? = null

    fun withCallback(callback: Callback?): GroupInviteEvent {
        this.callback = callback
        return this
    }

    override fun onEvent(info: Any?) {
        val message = info as? Message
        data = message
        callback?.onEvent(message)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = GroupInviteEvent::class.java.simpleName.hashCode()

    fun interface Callback {
        fun onEvent(message: Message?)
    }

    /** chatId is the id of the group whose links changed. */
    class Message(val chatId: String)

    companion object {
        @JvmStatic
        fun post(groupId: String) {
            EventCenter.companion.post(GroupInviteEvent(Message(groupId)))
        }
    }
}
