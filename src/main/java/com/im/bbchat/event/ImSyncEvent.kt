/*
 * Signals a finished IM sync through EventCenter. post sends a new ImSyncEvent holding an empty
 * Data; an instance given a Listener receives that Data in onEvent and keeps it as its data.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * The IM data of the signed-in user was synced (reconnect or sync done): open chats resync.
 */
class ImSyncEvent(private var data: Data? = null) : ChatDelegate {
    private var listener: Listener? = null

    override fun onEvent(info: Any?) {
        // A hard cast: null passes on, and any type other than Data throws ClassCastException.
        val eventData = info as Data?
        data = eventData
        listener?.onEvent(eventData)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = ImSyncEvent::class.java.simpleName.hashCode()

    fun setListener(listener: Listener): ImSyncEvent {
        this.listener = listener
        return this
    }

    /**
     * Carries no fields, so a listener learns only that a sync happened.
     */
    class Data()

    interface Listener {
        fun onEvent(data: Data?)
    }

    companion object {
        @JvmStatic
        fun post() {
            EventCenter.companion.post(ImSyncEvent(Data()))
        }
    }
}
