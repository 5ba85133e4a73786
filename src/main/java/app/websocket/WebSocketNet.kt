/*
 * Implements StreamClient over a WebSocketConnection created from the supplied factory, reporting
 * connection events to one StreamListener. Each connect2 call wraps its work in a ConnectStep,
 * sends it through a one-slot channel, and a worker coroutine started in init runs the steps one
 * at a time. A step arms a timeout on a single-thread scheduler, opens the connection and installs
 * handlers that forward events to the listener on the UI thread. The client and state fields are
 * shared by those handlers, the timeout task and the send methods.
 */
package app.websocket

import android.util.Log
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.TimerTask
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class WebSocketNet(private val webSocketConstructor: WebSocketFactory) : StreamClient {
    private var listener: StreamClient.StreamListener? = null
    private var client: WebSocketConnection? = null
    private val tag = "WebSocketNet"
    /**
     * connectTimeout is read when each step runs, so a setConfig call affects only connects whose
     * step has not yet armed its timer.
     */
    private val config =
        StreamClient.StreamConfig(TimeoutValue(30000000L), TimeoutValue(240000000L), TimeoutValue(15000000L))

    override fun send(bs: ByteArray?) {
        sendInternal(bs)
    }

    override fun connect2(host: String?, port: Int, tls: TlsOption?) {
        Log.d(tag, "connect() called with: host = $host, port = $port, tls = $tls")
        scope.launch {
            val step = ConnectStep()
            step.action = object : ConnectStep.Action {
                override suspend fun run() {
                    Log.d(tag, "task connect run() called")
                    // A step finds a client already present when an earlier connect has not been
                    // torn down, and then does nothing.
                    if (client != null) return
                    state = ConnectionState.CONNECTING
                    Log.d(tag, "task connect run() start")
                    // The task captures the client, clears its handlers, then closes it, so events
                    // from the closing socket cannot reach the listener after the timeout has
                    // already reported close and error.
                    val future = scheduler.schedule(object : TimerTask() {
                        override fun run() {
                            val timedOut = client
                            clearClient()
                            timedOut?.close()
                            state = ConnectionState.CONNECT_LOSE
                            listener?.onClose("timeout")
                            listener?.onError(Error("timeout"))
                        }
                    }, config.connectTimeout.millis(), TimeUnit.MILLISECONDS)
                    // A null host ends the step with no connection and no listener callback; the
                    // armed timer is cancelled.
                    if (host == null) {
                        client = null
                        state = ConnectionState.CONNECT_LOSE
                        future.cancel(true)
                        return
                    }
                    // The socket opens in the constructor: its events wait on the factory (UrlHostFactory)
                    // until the handlers below are set, so the server's handshake cannot come first and be lost.
                    synchronized(webSocketConstructor) {
                        try {
                            // The address is host and port joined by a colon, e.g. host
                            // "example.org" and port 443 give "example.org:443".
                            client = WebSocketConnection("$host:$port", webSocketConstructor)
                        } catch (e: Exception) {
                            client = null
                            state = ConnectionState.CONNECT_LOSE
                            future.cancel(true)
                            e.printStackTrace()
                            listener?.onClose(e.toString())
                            listener?.onError(Error(e.toString()))
                        }
                        client?.onMessage = {
                            ThreadUtils.runOnUiThread {
                                Log.d(tag, "task connect run() onMessage")
                                listener?.onMessage(it.data)
                            }
                        }

                        client?.onClose = {
                            state = ConnectionState.CONNECTED
                            ThreadUtils.runOnUiThread {
                                Log.d(tag, "$tag task connect run() onOpen")
                                listener?.onOpen()
                            }
                            future.cancel(true)
                        }

                        client?.onOpen = {
                            ThreadUtils.runOnUiThread {
                            // Once close, the timeout or an error has set CONNECT_LOSE, this
                            // handler returns without reporting anything.
                            if (state == ConnectionState.CONNECT_LOSE) {
                                return@runOnUiThread
                            }
                            if (it.reason.isEmpty()) {
                                it.reason = "unkown"
                            }
                            Log.d(tag, "run() called with : onClose -> code = ${it.code} reason =  ${it.reason} ")
                            listener?.onClose(it.reason)
                            client?.close()
                            client = null
                            state = ConnectionState.CONNECT_LOSE
                            }
                        }
                        client?.onError = {
                            ThreadUtils.runOnUiThread {
                            Log.d(tag, "run() called with: errorEvent -> errMsg: ${it.message}")
                            // This handler is emptied before close() because it also calls onClose
                            // on the listener, which this path has just done.
                            client?.onOpen = {}
                            future.cancel(true)
                            listener?.onClose(it.message)
                            listener?.onError(Error(it.message))
                            client?.close()
                            client = null
                            state = ConnectionState.CONNECT_LOSE
                            }
                        }
                    }

                }

            }
            channel.send(step)
        }
    }

    override fun setConfig(config: StreamClient.StreamConfig?) {
        this.config.connectTimeout = config?.connectTimeout
    }

    /**
     * The reference is captured and the handlers cleared before closing, so the listener gets no
     * callback for a close it asked for.
     */
    override fun close() {
        val closing = client
        clearClient()
        state = ConnectionState.CONNECT_LOSE
        closing?.close()
    }

    override fun cancel() {
        client?.onResponseReceived()
    }

    override fun sendBinary(bs: ByteArray?) {
        bs?.let {
            sendRaw(it)
        }
    }

    override fun setListener(listener: StreamClient.StreamListener?) {
        this.listener = listener
    }

    internal enum class ConnectionState {CONNECTING, CONNECTED, CONNECT_LOSE }

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * One thread serves all connect timeouts.
     */
    private val scheduler: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1)

    /**
     * Capacity 1 buffers a single pending step; the coroutine of any further connect2 suspends in
     * send until the worker takes the pending one.
     */
    private val channel = Channel<ConnectStep>(1)
    private var state = ConnectionState.CONNECT_LOSE
    /**
     * Returns the result of enqueue when connected, otherwise an Error without touching the
     * socket.
     */
    fun sendInternal(bs: ByteArray?): Error? {
        if (client != null && state == ConnectionState.CONNECTED) {
            return client?.enqueue(bs)
        }
        return Error("not connected")
    }

    /**
     * This block must stay below scope and channel, since Kotlin runs initializers in textual
     * order and both would still be null here otherwise.
     */
    init {
        // Connect steps are queued and run one after another
        scope.launch(Dispatchers.IO) {
            while (isActive) {
                channel.receive().action?.run()
            }
        }
    }



    /**
     * Unlike sendInternal, this skips the state check and writes to any existing client; with no
     * client it does nothing.
     */
    fun sendRaw(data : ByteArray){
        client?.send(data)
    }



    /**
     * Handlers become no-ops before the reference is dropped, so late events from the old socket
     * change neither state nor the listener.
     */
    private fun clearClient() {
        client?.onMessage = { }
        client?.onClose = {}
        client?.onOpen = {}
        client?.onError = {}
        client = null
    }



}
