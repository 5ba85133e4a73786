package meeting2

import com.blankj.utilcode.util.ThreadUtils
import com.im.meeting.view.meeting.MeetingFloatView
import iq.a_2

class FloatViewDismissListener : MeetingFloatView.DismissListener {
    override fun dismiss() {
        // The close runs inside ThreadUtils.runOnUiThread rather than directly in the listener callback.
        ThreadUtils.runOnUiThread { closeFloatWindow() }
    }

    private fun closeFloatWindow() {
        a_2.b()
    }
}
