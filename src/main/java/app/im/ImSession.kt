package app.im

import app.net.ServiceRegistry
import channel.ResultChannel
import com.tencent.mmkv.MMKV
import coroutine.task.DBQueue

/**
 * The IM session of one user: the user's and the shared database queues, the user's key-value
 * store, the services it talks to (by service name, e.g. bc_service_name) and the channel its
 * connection status goes out on.
 */
open class ImSession<U, S>(
    var netClient: ResultChannel? = null,
    netFactory: ServiceRegistry<U>? = null,
    val contextSpace: ImContextSpace,
    val userDbQueue: DBQueue<U>,
    var shareDbQueue: DBQueue<S>,
) {
    var netFactory: ServiceRegistry<U> = netFactory ?: ServiceRegistry()

    var kv: MMKV? = null

    /** The app-wide part shared by the sessions: app key, server config and cache. */
    val space: ImContextSpace get() = contextSpace
}
