/*
 * Handles taps on a message cell's quote. It reads the cell's current item and shows a short toast
 * when the quoted message is missing, has an empty body or has its status flag set. Otherwise
 * bindQuoteCoroutine runs on Dispatchers.IO in the lifecycle scope of the cell's context. A
 * positive throttleTime drops taps that come within that many milliseconds of the previous tap.
 */
package app.chat.meeting

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.res.IMSdk.ImContext
import app.chat.res.StringIds
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class QuoteClickListener(
    private val throttleTime: Long,
    private val cell: AtMessageCellView,
    private val imContext: ImContext
) : View.OnClickListener {


    /**
     * Updated after every throttled tap, dropped or not, so a run of quick taps stays blocked
     * until a gap longer than throttleTime.
     */
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (throttleTime == 0L) {
            val currentMessageVo = cell.getItem(cell.adapterPosition)
            val quoteMessageVo = currentMessageVo.quoteMessage?.imMessageVo
            if (quoteMessageVo == null || quoteMessageVo.messageBody.isNullOrEmpty() || quoteMessageVo.isStatusFlagSet()) {
                ToastUtils.showShort(StringIds.quoteMessageUnavailable)
                return
            }
            (cell.context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                bindQuoteCoroutine(quoteMessageVo, imContext, cell, v, currentMessageVo)
            }
            return
        }
        // 开机后经过的时间，不受修改系统时间的影响
        val curTime = SystemClock.elapsedRealtime()
        if (curTime - lastClickTime > throttleTime) {
            val currentMessageVo = cell.getItem(cell.adapterPosition)
            val quoteMessageVo = currentMessageVo.quoteMessage?.imMessageVo
            if (quoteMessageVo == null || quoteMessageVo.messageBody.isNullOrEmpty() || quoteMessageVo.isStatusFlagSet()) {
                ToastUtils.showShort(StringIds.quoteMessageUnavailable)
            } else {
                (cell.context as? LifecycleOwner)?.lifecycleScope?.launch(Dispatchers.IO) {
                    bindQuoteCoroutine(quoteMessageVo, imContext, cell, v, currentMessageVo)
                }
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
