package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * Tells the views that resources of some ids changed (a file finished downloading, a single chat
 * was deleted); each listener checks the ids it shows.
 */
class BusinessEvent @JvmOverloads constructor(private var data: EventUserIds? = null) : ChatDelegate {
    private var listener: BusinessEventListener? = null

    fun withListener(listener: BusinessEventListener?): BusinessEvent {
        this.listener = listener
        return this
    }

    override fun onEvent(info: Any?) {
        val ids = info as? EventUserIds
        data = ids
        listener?.onEvent(ids)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = BusinessEvent::class.java.simpleName.hashCode()

    interface BusinessEventListener {
        fun onEvent(event: EventUserIds?)
    }

    class EventUserIds(val ids: List<String>)

    companion object {
        @JvmStatic
        fun post(ids: List<String>) {
            EventCenter.companion.post(BusinessEvent(EventUserIds(ids)))
        }

        @JvmStatic
        fun onSingleChatDel(chatId: String) {
            post(listOf(chatId))
        }
    }
}
