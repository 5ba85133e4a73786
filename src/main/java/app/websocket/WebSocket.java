/*
 * Declares the socket operations that WebSocketConnection relies on: sending bytes, closing with
 * an optional code and reason, and registering one listener per event kind.
 * WebSocketDefaults.close fills in default arguments chosen by a bit mask and then calls close2.
 */
package app.websocket;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface WebSocket {
    void send2(byte[] data);
    void setOnOpen(Function1<? super SocketEvents.CloseEvent, Unit> listener);
    void setOnClose(Function0<Unit> listener);
    void close2(Integer code, String reason);
    void setOnError(Function1<? super SocketEvents.ErrorEvent, Unit> listener);
    void setOnMessage(Function1<? super SocketEvents.MessageEvent, Unit> listener);
    public static final class WebSocketDefaults {
        // mask 第 1 位、第 2 位分别表示 code、reason 取默认值 null
        public static void close(WebSocket socket, Integer code, String reason, int mask, Object marker) {
            // Any non-null marker is rejected before the socket is touched; both calls in
            // WebSocketConnection pass null.
            if(marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            // Example: mask 3 sets both bits, so close2 receives null, null whatever code and
            // reason were passed.
            if((mask & 1) != 0) code = null;
            if((mask & 2) != 0) reason = null;
            socket.close2(code, reason);
        }
    }
}
