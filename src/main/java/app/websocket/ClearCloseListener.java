/*
 * A no-argument callback that does nothing and returns Unit; WebSocketConnection puts the shared
 * INSTANCE on the socket's close listener when a handshake fails.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClearCloseListener extends Lambda implements Function0 {
    public final void handle() {
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    ClearCloseListener() {
        super(0);
    }

    public static final ClearCloseListener INSTANCE = new ClearCloseListener();
}
