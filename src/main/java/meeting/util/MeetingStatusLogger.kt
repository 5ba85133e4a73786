package meeting.util

import app.audio.FileLogger

/** Writes a meeting member's stored status to the file log (MeetingLogic.checkEnd). */
object MeetingStatusLogger {
    fun log(status: Int) {
        FileLogger.getInstance().info("MeetingStatus", "member status: $status", true)
    }
}
