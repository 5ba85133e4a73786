/*
 * A fallback bridge handler that ignores the incoming data and answers any non-null callback with
 * a fixed response string.
 */
package jsbridge;

import android.webkit.ValueCallback;

public class DefaultMessageHandler implements MessageHandler{
    String name="DefaultHandler";

    @Override
    public void handle(String data, ValueCallback<String> callback) {
        if(null!=callback){
            callback.onReceiveValue("DefaultHandler response data");
        }
    }
}
