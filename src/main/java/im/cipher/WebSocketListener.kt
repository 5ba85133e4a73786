/*
 * Receives websocket callbacks for the SDK. Close, connect failure and connect success go to the
 * base listener and are then logged. Each incoming message is logged and passed to
 * PushMessageHandler in a new coroutine.
 */
package im.cipher

import app.audio.FileLogger
import app.chat.res.IMSdk
import kotlinx.coroutines.launch
import push.PushMessageHandler
import app.message.ReceiveMessageListener

class WebSocketListener(private val sdk: IMSdk) : ReceiveMessageListener() {
    override fun onClose(code: Int, message: String) {
        super.onClose(code, message)
        FileLogger.getInstance().info("websocket", "websocket onClose: code = $code message = $message")
    }

    override fun onConnectFailed(exception: Exception) {
        super.onConnectFailed(exception)
        FileLogger.getInstance().info("websocket", "websocket onConnectFailed: exception = $exception")
    }

    override fun onConnectSuccess2() {
        super.onConnectSuccess2()
        FileLogger.getInstance().debug("IMSdk", "webSocket onConnectSuccess() called")
    }

    override fun onReconnecting() {
        super.onReconnecting()
    }

    /**
     * Handling runs in the SDK scope, so onMessage returns without waiting for it.
     */
    override fun onMessage(content: String) {
        sdk.scope.launch {
            FileLogger.getInstance().info("IMPUSH", content)
            PushMessageHandler.handle(content, sdk)
        }
    }

}
