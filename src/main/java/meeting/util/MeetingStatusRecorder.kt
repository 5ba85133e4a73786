package meeting.util

import app.audio.FileLogger

/** Writes a meeting's status to the file log whenever its call timeout is set again (MeetingLogic.handleTimeoutTask). */
object MeetingStatusRecorder {
    fun record(status: Int) {
        FileLogger.getInstance().info("MeetingStatus", "meeting status: $status", true)
    }
}
