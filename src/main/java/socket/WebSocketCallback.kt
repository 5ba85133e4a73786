package socket

import app.chat.res.IMSdk
import app.message.ReceiveMessageListener
import app.session.ChannelManager
import app.websocket.Transport
import app.websocket.onReceive
import app.websocket.whenSent
import app.chat.res.messageApiLogic
import kotlinx.coroutines.launch

/**
 * The IM socket's channel (IMLoginLogic): every push frame of the transport goes, as UTF-8 text, to
 * each receiver WebSocketManager registered; start opens the connection for the signed-in user, and
 * a connection the server ended is opened again while a user is signed in, and the messages pushed
 * meanwhile are synced over it.
 */
class WebSocketCallback(private val transport: Transport, private val imSdk: IMSdk) : ChannelManager {
    private var receivers = HashMap<String, ReceiveMessageListener>()

    override fun start() {
        if (imSdk.userId.isEmpty()) return
        transport.sender().connect()
    }

    override fun stop() {
    }

    override fun openChannel(host: String, receivers: HashMap<String, ReceiveMessageListener>): ChannelManager {
        this.receivers = receivers
        transport.onReceive { frame ->
            for (receiver in this.receivers.values.toList()) {
                receiver.onMessage(String(frame, Charsets.UTF_8))
            }
        }
        transport.whenSent {
            start()
            if (imSdk.imContext != null) imSdk.scope.launch { imSdk.messageApiLogic.sync() }
        }
        return this
    }

    override fun close() {
        transport.sender().close()
    }
}
