/*
 * Wraps the Transport's callback-style sender: whenSent and onReceive pass blocks through, and
 * send suspends on the transport's dispatcher until a SendCallback resumes it with the result.
 */
package app.websocket

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.withContext

fun Transport.whenSent(block: () -> Unit) {
    sender().onSent { block() }
}

fun Transport.onReceive(block: (ByteArray) -> Unit) {
    sender().onReceive { block(it) }
}

// suspends until the sender reports the response or the failure
suspend fun Transport.send(payload: ByteArray, header: Map<String, String>?): Pair<ByteArray, TransportError?> = withContext(dispatcher()) {
    suspendCoroutine { cont ->
        sender().send(payload, header, SendCallback(cont))
    }
}
