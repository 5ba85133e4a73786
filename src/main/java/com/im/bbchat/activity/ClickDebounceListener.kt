/*
 * Submits a report from ReportUserActivity when its report button is tapped. The text in etReport
 * is sent with the activity's reportType and reportId on an IO coroutine, and then the success
 * toast and finish() run back on the main thread. A nonzero interval drops clicks that come within
 * that many milliseconds of the last click, and zero turns the check off.
 */
package com.im.bbchat.activity

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.api.ReportRequest
import com.im.bbchat.manager.RelationShipManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 带间隔时间的OnClickListener
 */
class ClickDebounceListener(
    private val interval: Long,
    private val activity: ReportUserActivity
) : View.OnClickListener {
    /**
     * This starts at zero and elapsedRealtime counts from boot, so the first click passes once the
     * device has been up longer than the interval.
     */
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (interval == 0L) {
            activity.showLoadingDialog()
            // The text is read on the main thread before the coroutine starts, so the IO block
            // never touches the view.
            val text = activity.mBinding.etReport.text?.toString()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val create = ReportRequest.create(
                    activity.reportType, activity.reportId, content = text
                )
                RelationShipManager.report(create);
                withContext(Dispatchers.Main) {
                    activity.hideLoadingDialog()
                    ToastUtils.showShort(R.string.report_succ)
                    activity.finish()
                }
            }
            // This returns before the timestamp update, which plays no part when interval is zero.
            return
        } else if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            activity.showLoadingDialog()
            val text = activity.mBinding.etReport.text?.toString()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val create = ReportRequest.create(
                    activity.reportType, activity.reportId, content = text
                )
                RelationShipManager.report(create);
                withContext(Dispatchers.Main) {
                    activity.hideLoadingDialog()
                    ToastUtils.showShort(R.string.report_succ)
                    activity.finish()
                }
            }
        }
        // This line also runs for dropped clicks, so quick taps keep moving the window. With 600
        // ms, taps at 0, 500 and 1000 ms submit only the first.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
