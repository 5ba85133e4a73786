package app.im

import java.util.concurrent.ConcurrentHashMap

/** What the IM sessions of the app share: the app key, the server config and a value cache. */
class ImContextSpace(val ak: String, val config: ImConfig) {
    val cache: MutableMap<String, Any> = ConcurrentHashMap()
}
