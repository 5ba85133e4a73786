/*
 * Turns the sender's success or failure callback into the result of one suspended send: success
 * gives the response with a null error, and failure gives an empty array with a TransportError.
 */
package app.websocket

import app.audio.FileLogger

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SendCallback(private val cont: Continuation<Pair<ByteArray, TransportError?>>) : ChatDelegate.SendListener {

    override fun onFailed(error: Error, retryable: Boolean) {
        // A continuation from suspendCoroutine throws IllegalStateException if resumed twice, so a
        // repeated callback is logged here instead of propagating.
        try {
            cont.resume(Pair(ByteArray(0), TransportError(error, retryable)))
        } catch (e:Exception) {
            e.printStackTrace()
            FileLogger.getInstance().logException("ClientKt","onFailed  exception: $e")
        }
    }

    override fun onSuccess(response: ByteArray) {
        try {
            cont.resume(Pair(response, null))
        } catch (e:Exception) {
            e.printStackTrace()
            FileLogger.getInstance().logException("ClientKt","onFailed  exception: $e")
        }
    }

}
