/*
 * An event posted through EventCenter that carries no data; onEvent only forwards to the single
 * listener set by withListener, if there is one.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/** The friend-application list was read or the block list changed: listeners reload. */
class BlockEvent : ChatDelegate {
    private var listener: Listener? = null

    fun withListener(listener: Listener?): BlockEvent {
        this.listener = listener
        return this
    }

    override fun onEvent(info: Any?) {
        listener?.onEvent()
    }

    override fun getData(): Any? = null

    /**
     * The event type is the hash of the class's simple name, so every BlockEvent shares one type.
     */
    override fun getEventType(): Int = BlockEvent::class.java.simpleName.hashCode()

    interface Listener {
        fun onEvent()
    }

    companion object {
        @JvmStatic
        fun post() {
            // Each post sends a new instance with no listener set.
            EventCenter.companion.post(BlockEvent())
        }
    }
}
