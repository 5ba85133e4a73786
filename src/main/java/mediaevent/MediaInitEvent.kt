package mediaevent

import androidx.lifecycle.LifecycleOwner
import app.event.EventMessage
import com.im.common.db.event.EventCenter

/**
 * Tells the preview pages that a media file is ready on disk; [Data.path] is its path without
 * the OSS base (the download key), and each page checks it against its own original.
 */
class MediaInitEvent @JvmOverloads constructor(private var data: Data? = null) : EventMessage {

    private var listener: Listener? = null

    fun interface Listener {
        fun onEvent(event: Data?)
    }

    class Data(val path: String?)

    override fun accept(eventData: Any?) {
        val event = eventData as? Data
        data = event
        listener?.onEvent(event)
    }

    override fun getData(): Any? = data

    override fun getEventType(): Int = MediaInitEvent::class.java.simpleName.hashCode()

    companion object {
        /** [listener] hears the events until [owner] is destroyed or the centre is released. */
        @JvmStatic
        fun observeEvents(owner: LifecycleOwner?, listener: Listener): EventCenter<MediaInitEvent> =
            EventCenter.companion.create<MediaInitEvent>(owner)
                .setFilterEvent(MediaInitEvent().also { it.listener = listener })
    }
}
