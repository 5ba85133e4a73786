/*
 * Accepts a CloseEvent and ignores it; WebSocketConnection sets the shared INSTANCE as the
 * socket's open listener after a failed handshake, replacing the forwarding OpenHandler.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearOpenListener extends Lambda implements Function1 {
    public final void handle(SocketEvents.CloseEvent it) {
    }

    @Override
    public Object invoke(Object o) {
        handle((SocketEvents.CloseEvent) o);
        return Unit.INSTANCE;
    }

    ClearOpenListener() {
        super(1);
    }

    public static final ClearOpenListener INSTANCE = new ClearOpenListener();
}
