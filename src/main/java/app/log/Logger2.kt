package app.log

import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps each service's token per session (NetService.setToken / fetchLog), in memory; an empty
 * token clears the service's entry.
 */
class Logger2 private constructor() {
    private val tokens = ConcurrentHashMap<Pair<Int, String>, String>()

    fun put(serviceName: String, token: String, imContext: Any) {
        val key = System.identityHashCode(imContext) to serviceName
        if (token.isEmpty()) tokens.remove(key) else tokens[key] = token
    }

    fun get(serviceName: String, imContext: Any): String =
        tokens[System.identityHashCode(imContext) to serviceName] ?: ""

    companion object {
        private val logger = Logger2()

        fun getInstance(): Logger2 = logger
    }
}
