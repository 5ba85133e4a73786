package com.im.bbchat.event

import app.event.listener.MessageEventListener
import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * Tells the screens that the members of some groups changed; each listener checks the group ids
 * it shows.
 */
class EventPublisher @JvmOverloads constructor(private var data: MessageEvent? = null) : ChatDelegate {
    private var callback: MessageEventListener? = null

    fun setCallback(callback: MessageEventListener?): EventPublisher {
        this.callback = callback
        return this
    }

    override fun onEvent(info: Any?) {
        val event = info as? MessageEvent
        data = event
        callback?.onMessageEvent(event)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = EventPublisher::class.java.simpleName.hashCode()

    /** The ids of the groups whose members changed. */
    class MessageEvent(val uids: List<String>)

    companion object {
        @JvmStatic
        fun post(uids: List<String>) {
            EventCenter.companion.post(EventPublisher(MessageEvent(uids)))
        }
    }
}
