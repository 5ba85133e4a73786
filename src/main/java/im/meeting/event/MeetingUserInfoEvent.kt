/*
 * Publishes a meeting id and user ids on a meeting context's bus; accept keeps the payload for
 * getData and forwards it to the registered callback.
 */
package im.meeting.event

import app.event.EventMessage
import meeting.logic.MeetingContext

class MeetingUserInfoEvent(private var data: EventData? = null) : EventMessage {
    /**
     * Despite the plural name, meetingIds holds the single meeting id that postUserInfo receives.
     */
    class EventData(val meetingIds: String, val uids: List<String>)

    override fun getData(): Any? = data

    override fun getEventType(): Int = javaClass.simpleName.hashCode()

    override fun accept(data: Any?) {
        this.data = data as EventData
        callback?.onResult(data)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): MeetingUserInfoEvent {
        this.callback = callback
        return this
    }


    interface Callback {
        fun onResult(data: EventData)
    }

    companion object {

        fun postUserInfo(meetingId: String, uids: List<String>, context: MeetingContext) {
            context.eventBus.post(MeetingUserInfoEvent(EventData(meetingId, uids)))
        }
    }
}
