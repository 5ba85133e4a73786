/*
 * Turns a delete-account result into UI, expected on the main thread. It always hides the loading
 * dialog first. On success it finishes every other activity except the login page and opens that
 * page. On failure it shows the error message as a short toast.
 */
package com.im.bbchat.activity

import com.blankj.utilcode.util.ActivityUtils
import com.im.bbchat.activity.login.LoginPageActivity
import com.im.bbchat.api.DeleteUserResponse
import app.common.ColorHelper
import app.result.Result2

internal class DeleteResultHandler(
    private val activity: ConfirmDeleteActivity,
    private val result: Result2<DeleteUserResponse>
) {
    fun handle() {
        activity.hideLoadingDialog()

        when (result) {
            is Result2.Success -> {
                val response = result.value
                ActivityUtils.finishOtherActivities(LoginPageActivity::class.java)
                LoginPageActivity.start(this.activity, 999)
            }
            is Result2.Failure -> {
                var code = 0
                val apiEx = result.throwable
                val apiCode = apiEx?.code
                if (apiCode != null) {
                    code = apiCode
                }
                // With no throwable or no message, the toast text is empty.
                val msg = result.throwable?.message.orEmpty()
                ColorHelper.showShortToast(msg)
            }
        }
    }
}
