/*
 * Keeps one stream connection and a table of pending requests keyed by frame id. send and connect
 * both go through whenConnected, which either runs the work at once or queues it and starts a
 * single open; the network listener then drives opened, received and lost. A pending request ends
 * at most once, by its reply in received, its reply timer, or a closed or lost connection. Every
 * one of these paths removes the id from pending first, and only the path that removed it calls
 * the listener.
 */
package app.websocket

import com.blankj.utilcode.util.ThreadUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * Sends requests over one stream connection as if each were a short call: the connection opens on
 * the first send, each request frame {"id","headers","body"} gets the reply frame of the same id
 * {"id","body"}, and any other frame is a push handed to the receivers.
 */
class ChatDelegate internal constructor(
    private val host: String,
    private val user: String,
    private val keepAlive: Boolean,
    private val connectWait: TimeoutValue,
    private val replyWait: TimeoutValue,
    private val network: StreamClient,
) {
    /**
     * retryable is true when the connection was closed or lost, through close or lost, and false
     * when the reply wait ran out.
     */
    interface SendListener {
        fun onFailed(error: Error, retryable: Boolean)
        fun onSuccess(response: ByteArray)
    }

    /**
     * timer stays null until the frame is sent; cancelling it on reply or failure stops the
     * timeout from firing later.
     */
    private class Pending(val listener: SendListener, var timer: ScheduledFuture<*>? = null)

    /**
     * Ids start at 1 and never repeat within this object, so a reply id matches at most one
     * request.
     */
    private val ids = AtomicLong()
    private val pending = ConcurrentHashMap<Long, Pending>()
    /**
     * Guarded by this: work queued while an open is under way, run in order by opened.
     */
    private val waiting = ArrayList<() -> Unit>()
    private val receivers = CopyOnWriteArrayList<(ByteArray) -> Unit>()
    private val closeHooks = CopyOnWriteArrayList<() -> Unit>()
    /**
     * One daemon thread runs connect timeouts, reply timeouts and the one-second reconnect.
     */
    private val timers = Executors.newSingleThreadScheduledExecutor { Thread(it, "stream-$user").apply { isDaemon = true } }
    private var connected = false
    private var connecting = false
    private var closed = false
    /**
     * Counts the whenConnected calls that got past the queue check; a connect timeout acts only if
     * no later call has changed it.
     */
    private var attempts = 0

    init {
        network.setListener(object : StreamClient.StreamListener {
            override fun onOpen() = opened()
            override fun onMessage(data: ByteArray) = received(data)
            override fun onClose(reason: String) = lost(reason)
            override fun onError(error: Error) = lost(error.message ?: "unknown")
        })
    }

    /** Pushes (frames that answer no request) go to block. */
    fun onReceive(block: (ByteArray) -> Unit) {
        receivers.add(block)
    }

    /**
     * block runs when the open connection the requests went out on ends without close() being called (not
     * when an attempt to open one fails), on the main thread once the network has dropped that connection,
     * so a reconnect it asks for opens a new one.
     */
    fun onSent(block: () -> Unit) {
        closeHooks.add(block)
    }

    fun send(data: ByteArray, header: Map<String, String>?, listener: SendListener) {
        val id = ids.incrementAndGet()
        val frame = JsonObject().apply {
            addProperty("id", id)
            // A null header map gives an empty headers object.
            add("headers", JsonObject().also { h -> header?.forEach { h.addProperty(it.key, it.value) } })
            addProperty("body", String(data, Charsets.UTF_8))
        }.toString().toByteArray(Charsets.UTF_8)
        val request = Pending(listener)
        // The request is registered before connecting, so a connection that never opens still
        // fails it through lost.
        pending[id] = request
        whenConnected {
            // The reply timer starts only when the frame goes out, so time spent connecting counts
            // against connectWait, not replyWait.
            request.timer = timers.schedule({ fail(id, Error("timeout"), false) }, replyWait.millis(), TimeUnit.MILLISECONDS)
            network.send(frame)
        }
    }

    /** Opens the connection now, without a request, so that pushes arrive. */
    fun connect() {
        // The empty action only triggers the open; while already connected nothing happens.
        whenConnected {}
    }

    fun close() {
        // The pending ids are copied under the lock and failed after it, so listeners never run
        // while this object is locked. Setting closed makes the lost that network.close may report
        // skip the close hooks and the reconnect.
        val failed: List<Long>
        synchronized(this) {
            closed = true
            connected = false
            connecting = false
            failed = pending.keys.toList()
        }
        network.close()
        failed.forEach { fail(it, Error("closed"), true) }
    }

    private fun whenConnected(action: () -> Unit) {
        val openNow: Boolean
        val attempt: Int
        synchronized(this) {
            // Any send or connect clears closed, so a send after close() opens a new connection.
            closed = false
            if (connected) {
                openNow = false
            } else {
                waiting.add(action)
                // Only the first caller while an open is under way starts it; later callers just
                // queue their action.
                if (connecting) return
                connecting = true
                openNow = true
            }
            attempt = ++attempts
        }
        if (!openNow) {
            // Already connected: the action runs at once on the caller's thread.
            action()
            return
        }
        // If the open has not finished after connectWait and no newer attempt has started, the
        // attempt is ended as lost("timeout").
        timers.schedule({ if (connecting && attempts == attempt) lost("timeout") }, connectWait.millis(), TimeUnit.MILLISECONDS)
        network.connect2(host, URI.create(host).port, null)
    }

    private fun opened() {
        val actions: List<() -> Unit>
        synchronized(this) {
            connected = true
            connecting = false
            actions = waiting.toList()
            waiting.clear()
        }
        // Queued actions run outside the lock, in the order they were queued.
        actions.forEach { it() }
    }

    private fun received(data: ByteArray) {
        val reply = try {
            JsonParser.parseString(String(data, Charsets.UTF_8)).takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: RuntimeException) {
            null
        }
        // A frame counts as a reply only if it is a JSON object with an id and a body and that id
        // is still pending. Anything else, including a reply that arrives after its request timed
        // out, goes whole to every receiver.
        val id = reply?.get("id")?.takeIf { it.isJsonPrimitive && reply.has("body") }?.asLong
        val request = id?.let { pending.remove(it) }
        if (request == null) {
            receivers.forEach { it(data) }
            return
        }
        request.timer?.cancel(false)
        // Tells the network that one response has arrived, so it may send the next queued frame.
        network.cancel()
        request.listener.onSuccess(reply.get("body").asString.toByteArray(Charsets.UTF_8))
    }

    private fun lost(reason: String) {
        val failed: List<Long>
        val byPeer: Boolean
        val wasOpen: Boolean
        synchronized(this) {
            // byPeer is false only after close(), so a loss that close itself caused runs no hooks
            // and no reconnect.
            byPeer = !closed
            wasOpen = connected
            connected = false
            connecting = false
            // Queued work is dropped here, but its requests are still in pending and are failed
            // below with connError true.
            waiting.clear()
            failed = pending.keys.toList()
        }
        network.close()
        failed.forEach { fail(it, Error(reason), true) }
        if (byPeer) {
            if (wasOpen) ThreadUtils.getMainHandler().post { if (!closed) closeHooks.forEach { it() } }
            // With keepAlive, the connection is reopened after one second unless close() was
            // called in between.
            if (keepAlive) timers.schedule({ if (!closed) connect() }, 1, TimeUnit.SECONDS)
        }
    }

    private fun fail(id: Long, error: Error, connError: Boolean) {
        // The first path to remove the id wins; later calls for the same id return here, so a
        // listener hears only one outcome.
        val request = pending.remove(id) ?: return
        request.timer?.cancel(false)
        request.listener.onFailed(error, connError)
    }
}
