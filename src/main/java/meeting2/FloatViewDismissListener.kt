package meeting2

import com.blankj.utilcode.util.p0_2
import com.im.meeting.view.meeting.MeetingFloatView
import iq.a_2

class FloatViewDismissListener : MeetingFloatView.DismissListener {
    override fun dismiss() {
        // The close runs inside p0_2.l rather than directly in the listener callback.
        p0_2.l { closeFloatWindow() }
    }

    private fun closeFloatWindow() {
        a_2.b()
    }
}
