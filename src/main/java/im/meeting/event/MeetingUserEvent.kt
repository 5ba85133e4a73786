/*
 * Publishes a meeting id with a list of user ids on a meeting context's bus; a listener instance
 * keeps the last payload for getData and forwards it to its callback.
 */
package im.meeting.event

import app.event.EventMessage
import meeting.logic.MeetingContext

class MeetingUserEvent(private var data: EventData? = null) : EventMessage {
    class EventData(val meetingId: String, val uids: List<String>)

    override fun getData(): Any? = data

    override fun getEventType(): Int = javaClass.simpleName.hashCode()

    override fun accept(data: Any?) {
        this.data = data as EventData
        callback?.onResult(data)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): MeetingUserEvent {
        this.callback = callback
        return this
    }


    interface Callback {
        fun onResult(data: EventData)
    }

    companion object {

        /**
         * The uids list is stored as passed, with no copy made here.
         */
        fun postUsers(meetingId: String, uids: List<String>, context: MeetingContext) {
            context.eventBus.post(MeetingUserEvent(EventData(meetingId, uids)))
        }
    }
}
