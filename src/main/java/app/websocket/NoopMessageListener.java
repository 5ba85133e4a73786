/*
 * The default for WebSocketConnection's onMessage field; if it is still set when the handshake
 * succeeds, it becomes the socket's message listener and later messages are ignored.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoopMessageListener extends Lambda implements Function1 {
    public final void handle(SocketEvents.MessageEvent it) {
    }

    @Override
    public Object invoke(Object o) {
        handle((SocketEvents.MessageEvent) o);
        return Unit.INSTANCE;
    }

    NoopMessageListener() {
        super(1);
    }

    public static final NoopMessageListener INSTANCE = new NoopMessageListener();
}
