package app.call

import app.meeting.api.EndReason

/** The call state a views' stored number (CallState.code) stands for; an unknown code is idle. */
object CallStateFactory {
    fun fromCode(code: Int): CallState = when (code) {
        1 -> CallState.Calling("")
        2 -> CallState.Ringing("")
        3 -> CallState.Incoming("")
        4 -> CallState.Rejected("")
        5 -> CallState.Failed("")
        6 -> CallState.Timeout("")
        7 -> CallState.End("", EndReason(0, "", null))
        99 -> CallState.Success("")
        else -> CallState.Idle()
    }
}
