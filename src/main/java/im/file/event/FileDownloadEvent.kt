package im.file.event

import app.event.EventMessage
import com.im.common.db.event.EventCenter

/**
 * Event carrying the object ids of a file download.
 */
class FileDownloadEvent(private var data: EventData? = null) : EventMessage {
    class EventData(
        val objectIds: List<String>
    )

    override fun getData(): Any? = data

    /**
     * The type is the simple class name's hash, so renaming this class changes the type.
     */
    override fun getEventType(): Int = javaClass.simpleName.hashCode()

    override fun accept(data: Any?) {
        // Throws ClassCastException if the payload is not this class's EventData.
        this.data = data as EventData
        callback?.onResult(data)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback): FileDownloadEvent {
        this.callback = callback
        return this
    }


    interface Callback {
        fun onResult(data: EventData)
    }

    companion object {
        fun postEvent(objectId: String) {
            // Posts a single-id list on the global event center.
            EventCenter.companion.post(FileDownloadEvent(EventData(mutableListOf(objectId))))
        }

    }
}
