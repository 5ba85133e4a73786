package im.file.event

import com.im.common.db.event.EventCenter
import eventbus.ChatDelegate

/**
 * Tells the image and file views that a file is ready on disk (downloaded, or a compressed copy
 * written); each callback checks the ids it shows.
 */
class FileDownloadEvent @JvmOverloads constructor(private var data: EventData? = null) : ChatDelegate {
    private var callback: Callback? = null

    fun setCallback(callback: Callback?): FileDownloadEvent {
        this.callback = callback
        return this
    }

    override fun onEvent(info: Any?) {
        val eventData = info as? EventData
        data = eventData
        callback?.onResult(eventData)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = FileDownloadEvent::class.java.name.hashCode()

    interface Callback {
        fun onResult(data: EventData?)
    }

    class EventData(val objectIds: List<String>)

    companion object {
        @JvmStatic
        fun post(objectId: String?) {
            EventCenter.companion.post(FileDownloadEvent(EventData(listOfNotNull(objectId))))
        }
    }
}
