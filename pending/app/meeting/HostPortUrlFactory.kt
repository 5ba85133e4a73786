package app.meeting

import app.websocket.WebSocketFactory
import app.websocket.WebSocketInterfaceImpl

/**
 * Builds sockets from the delegate's host and port, read again on every connect call.
 */
private class HostPortUrlFactory(private val chatDelegate: ChatDelegate) : WebSocketFactory {
    // The given url is ignored; the address always comes from the delegate's host and port
    override fun connect(url: String): app.websocket.WebSocket {
        val u = "${chatDelegate.host}:${chatDelegate.port}"
        return WebSocketInterfaceImpl(u)
    }
}
