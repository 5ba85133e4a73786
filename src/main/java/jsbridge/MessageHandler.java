/*
 * A contract for bridge handlers: each receives a message payload and replies through the
 * callback.
 */
package jsbridge;

import android.webkit.ValueCallback;

public interface MessageHandler {

    void handle(String data, ValueCallback<String> callback);
}
