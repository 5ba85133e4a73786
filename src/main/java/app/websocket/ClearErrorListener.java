/*
 * Accepts an ErrorEvent and ignores it; WebSocketConnection sets the shared INSTANCE on the socket
 * after a failed handshake, and invoke throws ClassCastException for other argument types.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ClearErrorListener extends Lambda implements Function1 {
    public final void handle(SocketEvents.ErrorEvent it) {
    }

    @Override
    public Object invoke(Object o) {
        handle((SocketEvents.ErrorEvent) o);
        return Unit.INSTANCE;
    }

    ClearErrorListener() {
        super(1);
    }

    public static final ClearErrorListener INSTANCE = new ClearErrorListener();
}
