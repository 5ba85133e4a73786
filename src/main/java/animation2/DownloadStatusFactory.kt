package animation2

import meeting.status.MeetingStateFactory

/** The status group (StatusTransition's codes) a stored member status stands in. */
object DownloadStatusFactory {
    fun mapStatus(status: Int): Int = MeetingStateFactory.create(status).value()
}
