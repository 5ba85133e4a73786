/*
 * Receives the result of the basic-data sync started by InitPopView and reflects it in the UI.
 * Success publishes InitCompleteEvent, starts a further CommonModule sync in the background, runs
 * the caller's callback and finishes the activity if it still exists. Failure moves the view to
 * its retry state, and progress updates the percentage text.
 */
package com.im.bbchat.dialog

import android.util.Log
import app.common.runOnGlobalIO
import app.common2.CommonModule
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbchat.event.InitCompleteEvent
import com.im.bbchat.manager.IMManager
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class SdkInitCallback(private val callback: () -> Unit, private val view: InitPopView, private val reference: WeakReference<AppCompatActivity>) : IMManager.ConnectionCallback {

    override fun onComplete() {
        InitCompleteEvent.publish()
        runOnGlobalIO {
            CommonModule.getInstance().sync()
        }
        // Runs on whichever thread delivered onComplete, not on the UI thread.
        callback()
        ThreadUtils.runOnUiThread {
            Log.d(view.TAG, "initSdkSuccess() called")
            reference.get()?.finish()
        }
    }

    override fun onFailure() {
        ThreadUtils.runOnUiThread {
            view.showFailedView(callback)
        }
    }

    override fun onProgress(complete: Int, total: Int) {
        ThreadUtils.runOnUiThread {
            Log.d(view.TAG, "initProgress() called complete = $complete total = $total")
            // Example: complete 3 of total 8 gives 3 / 8 * 100 = 37.5, which is truncated to
            // "37%".
            view.mBinding.dataContent.text =
                view.context.getString(com.im.bbc.R.string.first_loading, "${(complete.toFloat() / total * 100).toInt()}%")
        }
    }
}
