/*
 * The default for WebSocketConnection's onClose field, so a handshake that succeeds before
 * setOnClose is called runs nothing.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoopCloseCallback2 extends Lambda implements Function0 {
    public final void handle() {
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }

    NoopCloseCallback2() {
        super(0);
    }

    public static final NoopCloseCallback2 INSTANCE = new NoopCloseCallback2();
}
