/*
 * Announces a meeting id on a given meeting context's bus; a listener instance stores the payload
 * in accept and hands it to its callback.
 */
package im.meeting.event

import app.event.EventMessage
import meeting.logic.MeetingContext

class MeetingInfoEvent(private var data: EventData? = null) : EventMessage {
    class EventData(val meetingId: String)

    override fun getData(): Any? = data

    /**
     * Same number for every instance, taken from the simple class name, so renaming the class
     * changes it.
     */
    override fun getEventType(): Int = javaClass.simpleName.hashCode()

    override fun accept(data: Any?) {
        this.data = data as EventData
        callback?.onResult(data)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): MeetingInfoEvent {
        this.callback = callback
        return this
    }


    interface Callback {
        fun onResult(data: EventData)
    }

    companion object {
        fun postMeetingInfo(meetingId: String, context: MeetingContext) {
            context.eventBus.post(MeetingInfoEvent(EventData(meetingId)))
        }
    }
}
