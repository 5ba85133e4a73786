/*
 * Answers an unauthorized network response by starting a logout and ignoring its boolean result.
 */
package com.im.bbchat.manager

import app.net.NetService
import com.blankj.utilcode.util.Utils
import logout.LogoutIntentService

class MeetingSdkInitCallback : NetService.UnauthorizedHandler {
    override fun onUnauthorized(service: NetService?) {
        LogoutIntentService.logout(Utils.getApp(), IgnoreBooleanResult)
    }
}
