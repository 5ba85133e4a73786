/*
 * Passes taps on a message cell to dispatchEvent with its layout position and item, but only while
 * the cell's statusText is visible and its tag passes isValidTag. A positive throttleTime also
 * drops taps within that many milliseconds of the previous one.
 */
package app.chat.meeting

import android.os.SystemClock
import android.view.View
import app.common.ViewUtils
import app.tag.isValidTag

class ThrottledTaggedClickListener(
    private val throttleTime: Long,
    private val cell: AtMessageCellView
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (throttleTime == 0L) {
            cell.apply {
                if (statusText?.let { ViewUtils.isVisible(it) } == true && statusText?.tag?.isValidTag() == true) {
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                }
            }
            return
        }
        // 开机后经过的时间，不受修改系统时间的影响
        val curTime = SystemClock.elapsedRealtime()
        if (curTime - lastClickTime > throttleTime) {
            cell.apply {
                if (statusText?.let { ViewUtils.isVisible(it) } == true && statusText?.tag?.isValidTag() == true) {
                    dispatchEvent(v, layoutPosition, getItem(layoutPosition), false)
                }
            }
        }
        // Runs even when the statusText check blocked dispatch, so such taps still push back the
        // next allowed tap.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
