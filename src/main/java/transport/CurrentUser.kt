/*
 * Each function returns a Transport.Option whose block sets one field on the receiver: host, user,
 * keep-alive, the write and read timeouts, or the stream client.
 */
package transport

import app.websocket.StreamClient
import app.websocket.TimeoutValue
import app.websocket.Transport

/** The options a Transport is built from (IMLoginLogic.initWebSocketConnection). */
object CurrentUser {
    fun host(host: String) = Transport.Option { this.host = host }

    fun user(user: String) = Transport.Option { this.user = user }

    fun keepAlive() = Transport.Option { keepAlive = true }

    fun writeTimeout(timeout: TimeoutValue) = Transport.Option { writeTimeout = timeout }

    fun readTimeout(timeout: TimeoutValue) = Transport.Option { readTimeout = timeout }

    fun network(network: StreamClient) = Transport.Option { this.network = network }
}
