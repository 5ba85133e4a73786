/*
 * OkHttp event listener whose only override, callStart, just calls the base implementation.
 */
package app.http;

import okhttp3.Call;
import okhttp3.EventListener;

public final class CallEventListener extends EventListener {
    CallEventListener() {}

    @Override
    public void callStart(Call call) {
        super.callStart(call);
    }

}
