/*
 * A no-argument callback that does nothing; WebSocketConnection's constructor sets the shared
 * INSTANCE as the socket's own close listener.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoopCloseCallback extends Lambda implements Function0 {
    public final void handle() {
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    NoopCloseCallback() {
        super(0);
    }

    public static final NoopCloseCallback INSTANCE = new NoopCloseCallback();
}
