/*
 * Opens an OkHttp WebSocket to the given URL during construction and relays its events to
 * replaceable listener lambdas. The init block builds a client that pings every 30 seconds and
 * logs call and body events, then starts the connection with the listener from createListener.
 * OkHttp calls back on its own threads, and message and failure delivery run inside
 * synchronized(lock), so a caller holding that lock delays them. send2 sends on an IO coroutine,
 * and close2 closes the socket, drops it and resets every listener.
 */
package app.websocket

import app.audio.FileLogger
import app.audio.NameGenerator
import app.websocket.SocketEvents.CloseEvent
import app.websocket.SocketEvents.ErrorEvent
import app.websocket.SocketEvents.MessageEvent

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket

import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Opens the connection as soon as the object is constructed; its messages and failures are handed
 * on under lock, which the caller (WebSocketNet) holds until its listeners are set.
 */
class WebSocketInterfaceImpl1(private val url: String, private val lock: Any = Any()) : WebSocket {
    private val logTag: String = "WebSocketInterfaceImpl"
    private var client: OkHttpClient? = null
    /**
     * Null if newWebSocket threw, if the cast failed, or after close2; send2 then sends nothing.
     */
    private var webSocket: RealWebSocket? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Listeners start as no-ops so events arriving before any setter runs are dropped rather than
     * failing; they are declared above init so they are already set when the connection started in
     * init calls back.
     */
    private var onOpenListener: () -> Unit = {}
    private var onCloseListener: (CloseEvent) -> Unit = {}
    private var onFailureListener: (ErrorEvent) -> Unit = {}
    private var onMessageListener: (MessageEvent) -> Unit = {}


    init {
        // OkHttp fails the socket, reaching onFailure, if a ping gets no pong in time.
        client = OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .eventListener(object : EventListener() {


                override fun callEnd(call: Call) {
                    super.callEnd(call)
                    FileLogger.getInstance().debug(logTag, "callEnd() called with: call = $call")
                }

                override fun callStart(call: Call) {
                    super.callStart(call)
                    FileLogger.getInstance().debug(logTag, "callStart() called with: call = $call")
                }

                override fun requestBodyEnd(call: Call, byteCount: Long) {
                    super.requestBodyEnd(call, byteCount)
                    FileLogger.getInstance().debug(
                        logTag,
                        "requestBodyEnd() called with: call = $call, byteCount = $byteCount"
                    )
                }

                override fun requestBodyStart(call: Call) {
                    super.requestBodyStart(call)
                    FileLogger.getInstance().debug(logTag, "requestBodyStart() called with: call = $call")
                }

                override fun responseBodyEnd(call: Call, byteCount: Long) {
                    super.responseBodyEnd(call, byteCount)
                    FileLogger.getInstance().debug(
                        logTag,
                        "responseBodyEnd() called with: call = $call, byteCount = $byteCount"
                    )
                }

                override fun responseBodyStart(call: Call) {
                    super.responseBodyStart(call)
                    FileLogger.getInstance().debug(logTag, "responseBodyStart() called with: call = $call")
                }
            })
            .build()

        val request = Request.Builder().apply {
            url(url)
        }.build()



        // An exception here is printed and swallowed, leaving webSocket null and the object
        // without a connection.
        try {
            FileLogger.getInstance().debug("WebSocketInterfaceImpl","start connect url = $url")
            // The safe cast yields null rather than throwing if another WebSocket implementation
            // comes back.
            webSocket = client?.newWebSocket(request, createListener()) as? RealWebSocket
            FileLogger.getInstance().debug("WebSocketInterfaceImpl","start connect1 url = $url")
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Each callback reads the listener fields when an event arrives, not when this object is made,
     * so setters called later still take effect.
     */
    private fun createListener(): WebSocketListener {

        NameGenerator.setLevel(6)
        return object : WebSocketListener() {
            // Passes the code and reason through unchanged in a CloseEvent, without taking the
            // lock.
            override fun onClosed(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                FileLogger.getInstance()
                    .debug(logTag, "onClose() called with: code = $code, reason = $reason")
                onCloseListener(
                    CloseEvent(
                        code,
                        reason
                    )
                )
            }

            // Only logged; no listener hears of the close until onClosed.
            override fun onClosing(webSocket: okhttp3.WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                FileLogger.getInstance()
                    .debug(logTag, "onClosing() called with: code = $code, reason = $reason")
            }

            override fun onFailure(webSocket: okhttp3.WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)

                FileLogger.getInstance().debug(
                    logTag,
                    "onFailure() called with: response = ${response?.message} exception = $t"
                )
                // Uses the response message if any, else the throwable's message, else "unknown";
                // for example, a null response and a throwable message "timeout" give "timeout".
                synchronized(lock) { onFailureListener(ErrorEvent(response?.message ?: t.message ?: "unknown")) }
            }

            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
                super.onMessage(webSocket, text)
                FileLogger.getInstance().debug(logTag, "onMessage() called with: text = $text")
                // Text frames become UTF-8 bytes, so text and binary messages reach the same
                // listener as byte arrays.
                synchronized(lock) { onMessageListener(MessageEvent(text.toByteArray())) }
            }

            override fun onMessage(webSocket: okhttp3.WebSocket, bytes: ByteString) {
                super.onMessage(webSocket, bytes)
                FileLogger.getInstance().debug(logTag, "onMessage() called with:  bytes = $bytes")
                synchronized(lock) { onMessageListener(MessageEvent(bytes.toByteArray())) }
            }

            override fun onOpen(webSocket: okhttp3.WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                FileLogger.getInstance().debug(logTag, "onOpen() called with: status")
                onOpenListener()
            }
        }
    }

    /**
     * Returns at once; the frame is queued later on an IO thread, and the Boolean from send, false
     * when the socket is closing or its queue is full, is discarded.
     */
    override fun send2(data: ByteArray) {
        FileLogger.getInstance().debug(logTag, "send() called with: data = $data")
        scope.launch {
            webSocket?.send(data.toByteString())
        }
    }

    /**
     * Closes with the given code or 1001, the WebSocket going-away code, then drops the socket.
     * The four setter calls together replace all four listener fields with no-ops, so later events
     * such as onClosed reach no caller listener.
     */
    override fun close2(code: Int?, reason: String?) {
        FileLogger.getInstance().debug(logTag, "close() called with: code = $code, reason = $reason")
        webSocket?.close(code ?: 1001, reason)
        webSocket = null
        setOnClose {}
        setOnError {}
        setOnMessage {}
        setOnOpen {}
    }

    override fun setOnOpen(listener: (CloseEvent) -> Unit) {
        this.onCloseListener = listener
    }

    override fun setOnClose(listener: () -> Unit) {
        this.onOpenListener = listener
    }

    override fun setOnError(listener: (ErrorEvent) -> Unit) {
        this.onFailureListener = listener
    }

    override fun setOnMessage(listener: (MessageEvent) -> Unit) {
        this.onMessageListener = listener
    }

}
