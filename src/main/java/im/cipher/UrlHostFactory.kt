package im.cipher

import app.im.ImConfig
import app.websocket.WebSocket
import app.websocket.WebSocketFactory
import app.websocket.WebSocketInterfaceImpl1

class UrlHostFactory(private val config: ImConfig) : WebSocketFactory {
    override fun connect(url: String): WebSocket {
        // The target is config.apiHost, a colon, then config.timeout. The url argument is not read.
        return WebSocketInterfaceImpl1(config.apiHost + ":" + config.timeout, this)
    }
}
