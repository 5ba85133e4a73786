package channel

import chat2.StatusEvent
import com.im.common.db.event.EventCenter

/**
 * Carries the IM connection status to the app: each new status is kept and posted on the event
 * bus, where the screens showing the connection state pick it up.
 */
class ResultChannel {
    var status: StatusEvent? = null
        private set

    fun setStatus(status: StatusEvent) {
        this.status = status
        EventCenter.companion.post(status)
    }

    companion object {
        private val default = ResultChannel()

        @JvmStatic
        fun getDefault(): ResultChannel = default
    }
}
