package com.im.bbchat.manager

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.chat.res.handleSdkPush
import app.common.runOnGlobalIO
import app.notification.PushNotificationManager
import com.blankj.utilcode.util.JsonUtils
import com.im.bbchat.manager.push.WebSocketContent

/**
 * 推送处理
 * 接收处理不同入口来源的数据
 */
@SuppressLint("StaticFieldLeak")
class PushHandleManager private constructor() : LifecycleEventObserver {
    /**
     * 用于区分多个Activity multi-content实现不同处理
     */
    private var sourceHolders = HashMap<String, Any>()
    private var currentSource = "default"

    /**
     * 处理来自tcp的推送消息
     */
    /**
     * @param content 推送内容
     * @param title 标题
     * @param body 内容
     */
    fun handleTcpPush(content: String, title: String? = null, body: String? = null) {
        // Pushes are ignored until a user id exists and the login manager is initialized, so
        // nothing is handled before sign-in completes.
        if (TextUtils.isEmpty(LoginManager.uid)) {
            return
        }
        if (!LoginManager.isInitialized) {
            return
        }
        Log.w("PushHandleManager", "handleTcpPush() called with: \n content = $content")
        //接收数据以json形式呈现
        try {
            val webSocketContent =
                com.google.gson.Gson().fromJson(content, WebSocketContent::class.java)
            // Parsing runs on the calling thread, but delegation to PushNotificationManager is moved onto the
            // global IO dispatcher.
            runOnGlobalIO {
                PushNotificationManager.getInstance().handlePush(webSocketContent, title, body)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 从外部渠道处理推送消息
     */
    /**
     * @param content 推送内容
     * @param title 标题
     * @param body 内容
     */
    fun handleThirdPush(
        content: Map<String, String>, context: Context,
        title: String?, body: String?, notifyId: Int?
    ) {
        if (TextUtils.isEmpty(LoginManager.uid)) {
            return
        }
        if (!LoginManager.isInitialized) {
            return
        }
        Log.w(
            "PushHandleManager", "handleThirdPush() called with: \n " +
                    "content = $content\n title = $title\n body = $body"
        )
        //接收数据以json形式呈现
        val jsonStr = content["extra"]
        try {
            // If "extra" is absent, jsonStr is null; any parse or handling failure is caught below
            // and the push is dropped.
            val webSocketContent = com.google.gson.Gson().fromJson(jsonStr, WebSocketContent::class.java)
            //接收了追加的消息，但不需要处理通知,manager自行解码后在处理
            if (webSocketContent.cmd == "_sdk_content") {
                // The items payload is passed through JsonUtils.formatJson before the IM client handles it; the
                // result goes to handleSdkPush along with the title and body.
                val newData = JsonUtils.formatJson(webSocketContent.items.toString())
                IMManager.getInstance().imClient?.handleSdkPush(newData, title, body)
                //将消息解码后再根据返回状态确定是否处理通知
                if (IMManager.getInstance().isActive) {
                    // While the IM manager is active, an "_sdk_content" push stops here and never
                    // reaches PushNotificationManager, so no notification is posted. Otherwise it falls
                    // through to the normal path.
                    return
                }
            }
            runOnGlobalIO {
                PushNotificationManager.getInstance().handlePush(webSocketContent, title, body, notifyId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                // Holders are keyed by the owner's hashCode string; a destroyed owner's entry is
                // removed to release it.
                if (sourceHolders.keys.contains(source.hashCode().toString())) {
                    sourceHolders.remove(source.hashCode().toString())
                }
            }
            else -> {}
        }
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PushHandleManager? = null

        /**
         * Double-checked creation; instance is volatile, so a thread that reads it outside the
         * lock sees a fully built manager.
         */
        fun getInstance(): PushHandleManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PushHandleManager()
                    }
                }
            }
            return instance!!
        }
    }
}
