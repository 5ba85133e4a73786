/*
 * The default for WebSocketConnection's onOpen field, which OpenHandler calls with a CloseEvent on
 * each open event until setOnOpen replaces it.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class NoopOpenListener extends Lambda implements Function1 {
    public final void handle(SocketEvents.CloseEvent it) {
    }

    @Override
    public Object invoke(Object o) {
        handle((SocketEvents.CloseEvent) o);
        return Unit.INSTANCE;
    }

    NoopOpenListener() {
        super(1);
    }

    public static final NoopOpenListener INSTANCE = new NoopOpenListener();
}
