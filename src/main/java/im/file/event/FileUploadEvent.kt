/*
 * Carries file object ids: postSingle and postList post a new instance to EventCenter, and a
 * listener instance receives the payload in accept, stores it for getData, then passes it to the
 * callback set beforehand with setCallback.
 */
package im.file.event

import app.event.EventMessage
import com.im.common.db.event.EventCenter

class FileUploadEvent(private var data: EventData? = null) : EventMessage {
    data class EventData(
        val objectIds: List<String>
    )

    override fun getData(): Any? = data

    override fun getEventType(): Int = javaClass.simpleName.hashCode()

    override fun accept(data: Any?) {
        // Payloads other than EventData, null included, make this cast throw before the callback
        // runs.
        this.data = data as EventData
        callback?.onResult(data)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): FileUploadEvent {
        this.callback = callback
        return this
    }


    interface Callback {
        fun onResult(data: EventData?)
    }

    companion object {
        fun postSingle(objectId: String) {
            EventCenter.companion.post(FileUploadEvent(EventData(mutableListOf(objectId))))
        }

        fun postList(objectIds: List<String>) {
            EventCenter.companion.post(FileUploadEvent(EventData(objectIds)))
        }
    }

}
