/*
 * Reports the result of a save. It always hides the loading dialog first. On a Failure whose
 * throwable message is null or empty it shows a generic failure toast, and any other result closes
 * the activity.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import app.result.Result2
import app.common.ResourceUtils

internal class CommitCoroutine(private val activity: EditUserRemarkActivity, private val result: Result2<Any>) {
    fun run() {
        activity.hideLoadingDialog()
        when (result) {
            is Result2.Failure -> {
                val message = result.throwable?.message
                if (message.isNullOrEmpty()) ToastUtils.showLong(ResourceUtils.getString(R.string.op_fail))
            }
            else -> activity.finish()
        }
    }
}
