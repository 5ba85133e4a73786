/*
 * Accepts a MessageEvent and ignores it; WebSocketConnection sets the shared INSTANCE on the
 * socket after a failed handshake, so later messages on that socket are dropped.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearMessageListener extends Lambda implements Function1 {
    public final void handle(SocketEvents.MessageEvent it) {
    }

    @Override
    public Object invoke(Object o) {
        handle((SocketEvents.MessageEvent) o);
        return Unit.INSTANCE;
    }

    ClearMessageListener() {
        super(1);
    }

    public static final ClearMessageListener INSTANCE = new ClearMessageListener();
}
