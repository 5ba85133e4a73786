package app.websocket

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * One long connection used like short calls (see ClientKt: send, onReceive, whenSent), set up from
 * options (transport.CurrentUser): the host, the user it runs for, whether it reconnects by itself
 * after the peer closes it (keepAlive), how long opening it (writeTimeout) and waiting for a reply
 * (readTimeout) may take, and the network it runs on.
 */
class Transport(vararg options: Option) {
    /** One setting of a Transport. */
    class Option internal constructor(internal val apply: Settings.() -> Unit)

    class Settings internal constructor() {
        var host: String = ""
        var user: String = ""
        var keepAlive: Boolean = false
        var writeTimeout: TimeoutValue = TimeoutValue(30000000L)
        var readTimeout: TimeoutValue = TimeoutValue(30000000L)
        var network: StreamClient? = null
    }

    private val delegate: ChatDelegate

    init {
        val settings = Settings()
        options.forEach { it.apply(settings) }
        delegate = ChatDelegate(
            settings.host,
            settings.user,
            settings.keepAlive,
            settings.writeTimeout,
            settings.readTimeout,
            requireNotNull(settings.network) { "a Transport needs a network" },
        )
    }

    fun sender(): ChatDelegate = delegate

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
}
