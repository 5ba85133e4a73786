package app.remote;

import java.lang.reflect.Type;

import app.net.NetService;
import app.result.ApiClient;
import app.result.ApiResult;

import kotlin.coroutines.Continuation;

public final class IMNoTokenRemote {
    public static final IMNoTokenRemote instance = new IMNoTokenRemote();

    private IMNoTokenRemote() { }

    /**
     * Same as IMRemote.fetch except that it calls requestWithoutToken. The NetService method is
     * passed first, ahead of url.
     */
    public final <T> Object load(String url, String body, Type responseType, NetService method, Continuation<? super ApiResult<? extends T>> continuation) {
        return ApiClient.Companion.getInstance().requestWithoutToken(method, url, body, responseType, continuation);
    }
}
