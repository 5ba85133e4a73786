package app.remote;

import java.lang.reflect.Type;

import app.net.NetService;
import app.result.ApiClient;
import app.result.ApiResult;

import kotlin.coroutines.Continuation;

public final class IMRemote {
    public static final IMRemote instance = new IMRemote();

    private IMRemote() { }

    /**
     * Routes through ApiClient.request. The NetService method goes first there, ahead of url, body
     * and responseType.
     */
    public final <T> Object fetch(String url, String body, Type responseType, NetService method, Continuation<? super ApiResult<? extends T>> continuation) {
        return ApiClient.Companion.getInstance().request(method, url, body, responseType, continuation);
    }
}
