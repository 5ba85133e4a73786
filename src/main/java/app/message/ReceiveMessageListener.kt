package app.message

/**
 * Receives what arrives on a socket channel (WebSocketManager, ChannelManager): pushed messages as
 * text and the connection's changes. Every method does nothing unless a subclass overrides it.
 */
open class ReceiveMessageListener {
    open fun onMessage(content: String) {}

    open fun onClose(code: Int, message: String) {}

    open fun onConnectFailed(exception: Exception) {}

    open fun onConnectSuccess2() {}

    open fun onReconnecting() {}

    open fun pause() {}
}
