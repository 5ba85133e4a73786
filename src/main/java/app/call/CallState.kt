package app.call

import app.meeting.api.EndReason
import app.meeting.api.InterruptReason

/**
 * Where one member's call stands, with the text shown for it (desc) and a number that names the
 * kind (code) for views that keep the state as a number.
 */
sealed class CallState(val desc: String, val code: Int) {
    class Idle : CallState("", 0)
    class Calling(desc: String) : CallState(desc, 1)
    class Ringing(desc: String) : CallState(desc, 2)
    class Incoming(desc: String) : CallState(desc, 3)
    class Rejected(desc: String) : CallState(desc, 4)
    class Failed(desc: String) : CallState(desc, 5)
    class Timeout(desc: String) : CallState(desc, 6)
    class End(desc: String, val endReason: EndReason, val interruptReason: InterruptReason? = null) : CallState(desc, 7)
    class Success(desc: String) : CallState(desc, 99)
}
