package com.im.bbchat.manager

import android.app.Application
import app.chat.res.IMSdk
import app.im.ImConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Holds the IM side of the app: the configs of the three servers (business HTTP API, IM
 * WebSocket, meeting WebSocket) that the launcher fills in, and the IM SDK client.
 */
class IMManager private constructor() {

    /** The IM WebSocket (im_pro_web); its port is kept in timeout. */
    val sdkConfig = ImConfig()

    /** The business HTTP API (im_pro). */
    val altSdkConfig = ImConfig()

    /** The meeting WebSocket (sdk-websocket); its port is kept in timeout. */
    val meetingConfig = ImConfig()

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** True while the app is in the background. */
    var isIdle = false

    var imClient: IMSdk? = null
        private set

    /** The IM session is active while a client runs for a signed-in user. */
    val isActive: Boolean
        get() = !isIdle && !imClient?.userId.isNullOrEmpty()

    /**
     * Creates the IM SDK client if there is none (first start, or after logout cleared it), then
     * runs the callback.
     */
    fun startSdkInit(application: Application, callback: () -> Unit) {
        if (imClient == null) {
            imClient = IMSdk(application)
        }
        callback()
    }

    fun clearImClient() {
        imClient = null
    }

    companion object {
        @Volatile
        private var manager: IMManager? = null

        @JvmStatic
        fun getInstance(): IMManager {
            return manager ?: synchronized(this) {
                manager ?: IMManager().also { manager = it }
            }
        }

        val instance: IMManager
            @JvmName("instance") get() = getInstance()

        val instanceOrNull: IMManager?
            get() = manager
    }
}
