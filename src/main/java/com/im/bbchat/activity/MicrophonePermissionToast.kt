/*
 * Shows a short toast from the microphone permission string resource each time it is invoked.
 */
package com.im.bbchat.activity

import app.util.ToastHelper
import com.im.bbc.R

internal object MicrophonePermissionToast : () -> Unit {
    override fun invoke() {
        ToastHelper.showShortRes(R.string.permission_microphone_2)
    }
}
