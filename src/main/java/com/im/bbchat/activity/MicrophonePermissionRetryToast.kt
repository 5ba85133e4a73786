/*
 * When invoked, shows a short toast with the microphone permission string resource.
 */
package com.im.bbchat.activity

import app.util.ToastHelper
import com.im.bbc.R

internal object MicrophonePermissionRetryToast : () -> Unit {
    override fun invoke() {
        ToastHelper.showShortRes(R.string.permission_microphone_2)
    }
}
