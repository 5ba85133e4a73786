package session

import app.message.ReceiveMessageListener
import app.session.ChannelManager

/**
 * The IM channel when the IM service runs over the HTTP stream transport (a non-blank config token,
 * IMLoginLogic.initWebSocketConnection): no socket is opened, so nothing is started, stopped or
 * closed; it keeps the receivers WebSocketManager hands it.
 */
class SessionClient : ChannelManager {
    private var receivers = HashMap<String, ReceiveMessageListener>()

    override fun start() {
    }

    override fun stop() {
    }

    override fun openChannel(host: String, receivers: HashMap<String, ReceiveMessageListener>): ChannelManager {
        this.receivers = receivers
        return this
    }

    override fun close() {
    }
}
