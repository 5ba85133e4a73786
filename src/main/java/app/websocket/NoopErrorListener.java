/*
 * The default for WebSocketConnection's onError field, so errors, including a failed handshake, go
 * unreported until setOnError supplies another callback.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoopErrorListener extends Lambda implements Function1 {
    public final void handle(SocketEvents.ErrorEvent it) {
    }

    @Override
    public Object invoke(Object o) {
        handle((SocketEvents.ErrorEvent) o);
        return Unit.INSTANCE;
    }

    NoopErrorListener() {
        super(1);
    }

    public static final NoopErrorListener INSTANCE = new NoopErrorListener();
}
