/*
 * Passes taps on a message cell to dispatchEvent with its layout position and item. With
 * throttleTime 500, taps at 1000, 1300 and 1700 ms dispatch only the first, since each tap,
 * dropped or not, resets lastClickTime; zero skips throttling.
 */
package app.chat.meeting

import android.os.SystemClock
import android.view.View

class ThrottledPositionClickListener(
    private val throttleTime: Long,
    private val cell: AtMessageCellView
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (throttleTime == 0L) {
            cell.apply {
                dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
            }
            return
        }
        // 开机后经过的时间，不受修改系统时间的影响
        val curTime = SystemClock.elapsedRealtime()
        if (curTime - lastClickTime > throttleTime) {
            cell.apply {
                dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
