/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. handleIntent copies
 * every intent extra into a RemoteMessage and passes it straight to onMessageReceived, so the base
 * class's own handling runs only as a fallback. onMessageReceived treats a message that carries
 * only a "token" entry as a token refresh and sends it through onNewToken and uploadToken to
 * FireBaseTokenManager.storeToken. Any other message with data goes to PushHandleManager on an IO
 * coroutine. When uploadToken is given an empty string, it fetches the token asynchronously and
 * onTokenComplete stores it later.
 */
package com.im.bbchat.base

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.common.runOnGlobalIO
import app.database.AppDatabaseManager
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.im.bbchat.manager.FireBaseTokenManager
import com.im.bbchat.manager.PushHandleManager
import com.google.firebase.FirebaseApp

/**
 * 推送过来的消息接收
 */

class FireBaseMessageReceiver : FirebaseMessagingService() {
    private val tag = "FireBaseMessageReceiver"
    /**
     * 保存当前的token，传入为空时自己去获取
     * @param deviceToken 当前的token
     */
    private fun uploadToken(deviceToken: String) {
        try {
            // With an empty token, the SDK is initialized and the current token is requested;
            // uploadToken returns before anything is stored, and storing happens later in
            // onTokenComplete.
            if (deviceToken.isEmpty()) {//如果传进的token是空的话，自己去获取
                FirebaseApp.initializeApp(applicationContext)
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    onTokenComplete(
                        task
                    )
                }
            } else {
                FireBaseTokenManager.storeToken(deviceToken)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * FCM获取Token完成的回调
     */
    private fun onTokenComplete(task: Task<String?>) {
        // A failed fetch stores nothing, and nothing here retries it.
        if (!task.isSuccessful) {
            return
        }

        // Get new FCM registration token
        val token = task.result
        Log.w(tag, "Token=============== Google_token received")
        // Null or empty results are dropped, so storeToken only ever receives a non-empty token.
        if (token.isNullOrEmpty()) {
            return
        }
        FireBaseTokenManager.storeToken(token)
    }

    override fun handleIntent(intent: Intent) {
        try {
            if (intent != null && intent.extras != null) {
                val builder = RemoteMessage.Builder("MyFirebaseMessagingService")

                // Each extra becomes a string data entry through the string template, so an Int
                // extra 3 under "count" becomes "count" -> "3", and a null value becomes the text
                // "null".
                val keys = intent.extras?.keySet() ?: mutableSetOf()
                for (key in keys) {
                    builder.addData(key, "${intent.extras!!.get(key)}")
                }
                val remoteMessage = builder.build()
                onMessageReceived(remoteMessage)
                // Returning here skips super.handleIntent; the base handling runs only when there
                // are no extras or when building the message throws, because the empty catch falls
                // through.
                return
            }
        } catch (e: Exception) {

        }
        super.handleIntent(intent)
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate() called")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "onDestroy() called")
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.d(tag, "onTaskRemoved() called with: rootIntent = $rootIntent")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Log.d(tag, "onUnbind() called with: intent = $intent")
        return super.onUnbind(intent)
    }

    /**
     * 接收到三方推送时的系统回调
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.w(tag, "third push title = ${remoteMessage.notification?.title} body = ${remoteMessage.notification?.body} notificationId = ${remoteMessage.notification?.tag} onMessageReceived = ${remoteMessage.data} database exist = ${AppDatabaseManager.getInstance().appDatabase == null}")

        val title = remoteMessage.notification?.title
        val content = remoteMessage.notification?.body
        val id=remoteMessage.notification?.tag
        val param = remoteMessage.data
        var token: String? = ""
        try {
            token = param["token"]
        } catch (e: Exception) {
        }
        // 只带token的消息按新token处理
        if(TextUtils.isEmpty(title)&&TextUtils.isEmpty(content)&&TextUtils.isEmpty(id)&&!TextUtils.isEmpty(token)){
            // A message with no notification title, body or tag but a non-empty "token" entry is
            // handled as a token refresh, not as a push.
            token?.let { onNewToken(it) }
            return
        }
        // Messages with an empty data map, such as notification-only ones, are logged and then
        // ignored.
        if(remoteMessage.data.isNotEmpty()) {
            runOnGlobalIO {
                // The notification tag's hashCode is passed as an Int id, which is null when there
                // is no tag.
                PushHandleManager.getInstance().handleThirdPush(remoteMessage.data, this, remoteMessage.notification?.title, remoteMessage.notification?.body, remoteMessage.notification?.tag?.hashCode())
            }

        }
    }

    /**
     * 根据FCM的Token来上传Token
     * @param token FCM的Token
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.w(tag, "Token=============== Refreshed token received")
        // A non-empty token here is stored directly rather than fetched again.
        uploadToken(token)
    }
}
