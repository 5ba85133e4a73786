/*
 * Contract for sending content to a service path, optionally with a token, and producing a Result2
 * of the response text; implemented by OkHttpTransport and ListenedHttpTransport.
 */
package app.http;

import app.net.NetService;
import app.result.Result2;

import java.lang.reflect.Type;

import kotlin.coroutines.Continuation;

public interface Transport {
    Object request(NetService netService, String content, String path, Type resultType, Continuation<? super Result2<String>> completion);

    Object requestWithToken(NetService netService, String token, String content, String path, Type resultType, Continuation<? super Result2<String>> completion);
}
