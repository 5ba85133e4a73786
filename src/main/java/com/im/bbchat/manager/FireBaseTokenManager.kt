/*
 * Keeps the device push token in LoginManager, and sends non-empty tokens with the current time to
 * AddUserDeviceTokenApi on a global IO coroutine.
 */
package com.im.bbchat.manager

import app.api.AddUserDeviceTokenApi
import app.common.runOnGlobalIO

object FireBaseTokenManager {

    fun getToken(): String {
        return LoginManager.getDeviceToken()
    }

    fun registerFireBaseToken(token: String) {
        if (token.isEmpty()) {
            return
        }
        runOnGlobalIO {
            AddUserDeviceTokenApi.execute(token, System.currentTimeMillis())
        }
    }

    fun storeToken(token: String) {
        LoginManager.setDeviceToken(token)
    }
}
