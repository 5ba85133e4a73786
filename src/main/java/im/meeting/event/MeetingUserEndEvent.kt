/*
 * Signals that a meeting's user session ended: postUserEnd posts to the given context's bus, and
 * observeUsersEnd registers a callback through EventCenter.
 */
package im.meeting.event

import androidx.lifecycle.LifecycleOwner as q_2
import app.event.EventMessage
import com.im.common.db.event.EventCenter
import meeting.logic.MeetingContext

class MeetingUserEndEvent(private var data: EventData? = null) : EventMessage {
    class EventData(val meetingId: String)

    override fun getData(): Any? = data

    override fun getEventType(): Int = javaClass.simpleName.hashCode()

    override fun accept(data: Any?) {
        // The cast throws on any payload that isn't EventData, and the callback is then skipped.
        this.data = data as EventData
        callback?.onResult(data)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): MeetingUserEndEvent {
        this.callback = callback
        return this
    }


    interface Callback {
        fun onResult(data: EventData)
    }

    companion object {

        /**
         * Posted on the meeting's bus, the global event center that observeUsersEnd listens on.
         */
        fun postUserEnd(meetingId: String, context: MeetingContext) {
            context.eventBus.post(MeetingUserEndEvent(EventData(meetingId)))
        }


        /**
         * Builds a fresh instance holding the callback and passes it to setFilterEvent on what
         * EventCenter creates for owner, which may be null.
         */
        fun observeUsersEnd(owner: q_2?, callback: Callback) =
            EventCenter.companion.create<MeetingUserEndEvent>(owner).setFilterEvent<MeetingUserEndEvent>(MeetingUserEndEvent().setCallback(callback))

    }
}
