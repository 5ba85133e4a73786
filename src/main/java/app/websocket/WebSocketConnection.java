/*
 * Wraps one WebSocket obtained from a factory, rejects outgoing data larger than a size the server
 * announces, and sends queued byte arrays oldest first. The constructor sets no-op callbacks,
 * connects, and attaches handlers that forward open and error events to the current onOpen and
 * onError fields. The first message is read as a 16-byte handshake that sets version and
 * maxMessageSize. On failure the socket's listeners are replaced, the socket is closed and an
 * ErrorEvent is reported; on success later messages go to onMessage. enqueue and
 * onResponseReceived share the pending queue and the concurrentRequests count.
 */
package app.websocket;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WebSocketConnection {
    private final String logTag;
    private final String url;

    /** 由服务端握手消息更新 */
    private int version;

    /** 由服务端握手消息更新 */
    private int maxMessageSize;

    private String connectId;

    /** 并发*/
    private int concurrentRequests;

    /**
     * The constructor gives all four callbacks no-op defaults, so they are not null unless a
     * setter passes null. onOpen and onError are looked up on every event, while onMessage and
     * onClose are read only when the handshake succeeds.
     */
    private Function1<? super SocketEvents.CloseEvent,Unit> onOpen;
    private Function1<? super SocketEvents.ErrorEvent,Unit> onError;
    private Function1<? super SocketEvents.MessageEvent,Unit> onMessage;
    private Function0<Unit> onClose;

    /**
     * Assigned once, in the constructor, from the factory; close, send and sendNextPending all
     * write to it.
     */
    private WebSocket socket;

    /* 待发送*/
    private List<byte[]> pendingData;

    /**
     * Passes mask 3, so close2 gets null for both code and reason; the queue, the counter and the
     * callbacks are left unchanged.
     */
    public final void close() {
        WebSocket.WebSocketDefaults.close(socket, null, null, 3, null);
    }

    /* Getters and Setters */
    public final Function1<SocketEvents.CloseEvent, Unit> getOnOpen() {
        // The cast only narrows the stored wildcard type and checks nothing at run time.
        return (Function1<SocketEvents.CloseEvent, Unit>) onOpen;
    }

    public final Function1<SocketEvents.ErrorEvent, Unit> getOnError() {
        return (Function1<SocketEvents.ErrorEvent, Unit>) onError;
    }

    public final Function1<SocketEvents.MessageEvent, Unit> getOnMessage() {
        return (Function1<SocketEvents.MessageEvent, Unit>) onMessage;
    }

    public final Function0<Unit> getOnClose() {
        return onClose;
    }

    /**
     * Takes effect from the next open event, because OpenHandler reads the field each time;
     * setOnError behaves the same way through ErrorHandler.
     */
    public final void setOnOpen(Function1<? super SocketEvents.CloseEvent, Unit> onOpen) {
        this.onOpen = onOpen;
    }

    public final void setOnError(Function1<? super SocketEvents.ErrorEvent, Unit> onError) {
        this.onError = onError;
    }

    public final void setOnMessage(Function1<? super SocketEvents.MessageEvent, Unit> onMessage) {
        this.onMessage = onMessage;
    }

    public final void setOnClose(Function0<Unit> onClose) {
        this.onClose = onClose;
    }

    /**
     * Each response lowers the count of outstanding sends and then lets one queued array go out.
     * Example: with the count at 0, a response takes it to -1, which is logged and reset to 0; if
     * the queue is non-empty, the following send raises it to 1. Synchronized on this, like
     * sendNextPending.
     */
    public final synchronized void onResponseReceived(){
        if (--concurrentRequests < 0) {
            Log.d(logTag, "receiveOneResponse() called connection.concurrent < 0");
            concurrentRequests = 0;
        }
        sendNextPending();
    }

    /**
     * Returns an Error instead of throwing when data is null or longer than maxMessageSize, and
     * returns null once the array is queued. An array of exactly maxMessageSize bytes passes; with
     * the default 4194304, a 4194305-byte array is rejected. The send that follows takes the
     * oldest queued array, so earlier entries go out before this one.
     */
    public final Error enqueue(byte[] data) {
        boolean isOverflow;
        if (data != null) {
            isOverflow = data.length > maxMessageSize;
        }
        else isOverflow = true;

        if (isOverflow)
            return new Error("data is too large! Must be less than " + maxMessageSize + ". ");

        // The list is synchronized, so adds from other threads are safe; sendNextPending's check and
        // remove run under one lock, as a response on the reader thread may empty the queue between them.
        pendingData.add(data);
        sendNextPending();
        return null;
    }

    /**
     * Writes straight to the socket, skipping the queue, the size check and concurrentRequests.
     */
    public final void send(byte[] data) {
        this.socket.send2(data);
    }

    /**
     * Removes and sends the head of the queue and counts it as outstanding; an empty queue changes
     * nothing. No limit on concurrentRequests is checked, so every call on a non-empty queue
     * sends.
     */
    private final synchronized void sendNextPending() {
        if (this.pendingData.size() == 0) {
            return;
        }

        ++this.concurrentRequests;
        byte[] data = this.pendingData.remove(0);
        this.socket.send2(data);
    }

    /**
     * Any length other than 16 returns an Error, which MessageHandler passes to onError. Bytes
     * other than 3 through 7 are ignored, and the values read are not range-checked.
     */
    private final Error readHandshake(SocketEvents.MessageEvent messageEvent) {
        byte[] data = messageEvent.getData();
        if (data.length != 16) {
            return new Error("len(handshake) != 16");
        }

        ByteBuffer handshake = ByteBuffer.wrap(data);
        // ByteBuffer.wrap reads big-endian, so version is the signed byte at index 3, and
        // maxMessageSize comes from bytes 4 to 7. Example: 00 10 00 00 gives 1048576. A size of 0
        // makes enqueue reject every non-empty array.
        this.version = handshake.get(3);
        this.maxMessageSize = handshake.getInt(4);
        Log.d(this.logTag, "readHandShake() called with: connectID = " + this.connectId);
        return null;
    }

    /**
     * Version 5 and maxMessageSize 4194304 apply until a handshake overwrites them. The callback
     * fields and the queue are filled before connect, so the handlers attached below always find
     * them set.
     */
    public WebSocketConnection(String url, WebSocketFactory webSocketFactory) {
        super();
        this.url = url;
        this.version = 5;
        this.maxMessageSize = 4194304;
        this.connectId = "";
        this.logTag = "WebSocketConnection";
                this.onOpen = NoopOpenListener.INSTANCE;
                this.onError = NoopErrorListener.INSTANCE;
                this.onMessage = NoopMessageListener.INSTANCE;
                this.onClose = NoopCloseCallback2.INSTANCE;
                this.pendingData = Collections.synchronizedList(new ArrayList<>());
                        // The socket is created before the handlers are attached. Its events wait
                        // on the factory, which WebSocketNet holds until they are all set.
                        this.socket = webSocketFactory.connect(url);
                                // Calls getOnOpen at event time instead of capturing the value, so
                                // a later setOnOpen still applies.
                                class OpenHandler extends Lambda implements Function1 {
                                    OpenHandler() {
                                        super(1);
                                    }

                                    public final void handle(SocketEvents.CloseEvent it) {
                                        WebSocketConnection.this.getOnOpen().invoke(it);
                                    }

                                    @Override
                                    public Object invoke(Object o) {
                                        handle((SocketEvents.CloseEvent) o);
                                        return Unit.INSTANCE;
                                    }
                                }
        this.socket.setOnOpen(new OpenHandler());
                                // Uses the same lookup at event time as OpenHandler, for errors
                                // reported by the socket.
                                class ErrorHandler extends Lambda implements Function1 {
                                    ErrorHandler() {
                                        super(1);
                                    }

                                    public final void handle(SocketEvents.ErrorEvent it) {
                                        WebSocketConnection.this.getOnError().invoke(it);
                                    }

                                    @Override
                                    public Object invoke(Object o) {
                                        handle((SocketEvents.ErrorEvent) o);
                                        return Unit.INSTANCE;
                                    }
                                }
        this.socket.setOnError(new ErrorHandler());
                                // Both of its paths replace this handler on the socket, so it
                                // handles only the message that arrives first.
                                class MessageHandler extends Lambda implements Function1 {
                                    MessageHandler() {
                                        super(1);
                                    }

                                    public final void handle(SocketEvents.MessageEvent messageEvent) {
                                        // 第一条消息是握手；握手失败时解除监听并关闭
                                        Error result = WebSocketConnection.this.readHandshake(messageEvent);
                                        if (result != null) {
                                            // The no-op Clear listeners replace every forwarding
                                            // handler before the close, so any later socket event
                                            // does nothing; the failure then reaches the
                                            // application once, through onError.
                                            WebSocketConnection connection = WebSocketConnection.this;
                                            getSocket(connection).setOnOpen(ClearOpenListener.INSTANCE);
                                            getSocket(connection).setOnError(ClearErrorListener.INSTANCE);
                                            getSocket(connection).setOnClose(ClearCloseListener.INSTANCE);
                                            getSocket(connection).setOnMessage(ClearMessageListener.INSTANCE);
                                            WebSocket.WebSocketDefaults.close(getSocket(connection), null, null, 3, null);
                                            String it;
                                            // A null Error message is reported as an empty string;
                                            // a short handshake reports the text len(handshake) !=
                                            // 16.
                                            connection.getOnError().invoke(new SocketEvents.ErrorEvent(((it = result.getMessage()) == null) ? "" : it));
                                            return;
                                        }

                                        // This step runs only after a successful handshake. Later
                                        // messages go straight to the onMessage set at this
                                        // moment, so setting onMessage afterwards does not reach
                                        // the socket.
                                        getSocket(WebSocketConnection.this).setOnMessage(WebSocketConnection.this.getOnMessage());
                                        // onClose is invoked on a successful handshake message
                                        // only.
                                        WebSocketConnection.this.getOnClose().invoke();
                                    }

                                    @Override
                                    public Object invoke(Object o) {
                                        handle((SocketEvents.MessageEvent) o);
                                        return Unit.INSTANCE;
                                    }
                                }
                                this.socket.setOnMessage(new MessageHandler());
                // The socket's own close events go to a no-op and are not forwarded to the
                // connection's onClose field.
                this.socket.setOnClose(NoopCloseCallback.INSTANCE);
    }

    /**
     * Static accessor that the handler classes use to reach the socket field.
     */
    private static final WebSocket getSocket(WebSocketConnection connection) {
        return connection.socket;
    }
}
