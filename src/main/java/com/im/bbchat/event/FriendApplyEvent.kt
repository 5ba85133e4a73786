/*
 * Carries friend-application changes through EventCenter. post wraps the uids in an Event and
 * posts a new FriendApplyEvent; an instance given a Listener receives each Event in onEvent and
 * also keeps it as its data.
 */
package com.im.bbchat.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/** Friend applications changed (fetched or read); carries the proposers' uids. */
class FriendApplyEvent @JvmOverloads constructor(private var data: Event? = null) : ChatDelegate {
    private var listener: Listener? = null

    fun withListener(listener: Listener?): FriendApplyEvent {
        this.listener = listener
        return this
    }

    override fun onEvent(info: Any?) {
        // Anything that is not an Event returns here, so data keeps its last value and the
        // listener is never called with null.
        val event = info as? Event ?: return
        data = event
        listener?.onEvent(event)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = FriendApplyEvent::class.java.simpleName.hashCode()

    fun interface Listener {
        fun onEvent(event: Event)
    }

    class Event(val uids: List<String>)

    companion object {
        @JvmStatic
        fun post(uids: List<String>) {
            EventCenter.companion.post(FriendApplyEvent(Event(uids)))
        }
    }
}
