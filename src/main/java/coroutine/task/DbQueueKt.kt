/*
 * Sends blocks into a DBQueue's queue and suspends until a one-slot channel carries back the
 * result or the failure; calls made inside a queued task run at once.
 */
package coroutine.task

import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.coroutineContext

suspend fun <T,R> DBQueue<T>.invokeQueued(block: suspend T.() -> R): R = invoke(block)

suspend fun <R,T> DBQueue<T>.invoke(block: suspend T.() -> R): R {
    // Already running inside a queued task: run the block directly
    coroutineContext[ContextValue]?.let {
        return block(it.value as T)
    }
    // Capacity 1 lets the queued block send its result without waiting for the caller to receive
    // it.
    val chan = Channel<R>(1)
    queue.send {
        try {
            val result = block(it)
            chan.send(result)
        } catch (e: Throwable) {
            // Closing with the error makes the caller's receive throw it, and rethrowing also
            // fails the queued lambda.
            chan.close(e)
            throw e
        }
    }
    return chan.receive()
}

suspend inline fun <R, T> DBQueue<T>.en(task: IdentifiedTask<R,T>): R {
    coroutineContext[ContextValue]?.let {
        return task.task(it.value as T)
    }
    val chan = Channel<R>(1)
    queue.send {
        try {
            chan.send(task.task(it))
        } catch (e: Throwable) {
            chan.close(e)
            throw e
        }
    }
    return chan.receive()
}

val queueName = "DBQueue"

suspend fun <R, T> enqueue(queue: DBQueue<T>, task: IdentifiedTask<R, T>): R = queue.en(task)
