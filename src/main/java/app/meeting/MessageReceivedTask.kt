/*
 * Writes each incoming push message to the file log and to logcat, then hands it to
 * MeetingPushManager.
 */
package app.meeting

import android.util.Log
import app.audio.FileLogger
import meeting.logic.MeetingPushManager

suspend fun messageReceivedTask(msg: String, meeting: MeetingSdk){
    FileLogger.instance.info("IMPUSH", msg)
    Log.e("MeetingSDk", "onMessage: $msg")
    MeetingPushManager.handlePush(msg, meeting)
}
