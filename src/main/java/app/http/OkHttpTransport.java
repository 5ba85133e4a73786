/*
 * Sends JSON requests through an OkHttpClient built from a logging interceptor plus up to two
 * caller interceptors, and maps each reply to a Result2 holding the response text. request and
 * requestWithToken share one flow: host plus path, provider headers, a POST when there is content
 * or a GET otherwise, a blocking execute, then Success for a 2xx reply or a generic ERROR_COMMON
 * failure. requestWithToken also adds a "token" header and tells the service's 401 delegate when
 * that status comes back.
 */
package app.http;

import app.network.ApiException;
import app.network.ErrorCode;
import app.net.HeaderSupplier;
import app.net.NetService;
import app.result.Result2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class OkHttpTransport implements Transport {
    private OkHttpClient client;
    private final MediaType mediaType;

    public OkHttpTransport(Interceptor interceptor, Interceptor networkInterceptor, List<String> pinnedCertificates) {
        this.mediaType = MediaType.Companion.get("application/json");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;

        builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit);
        // Added first, so as an application interceptor it sees each request before the caller's
        // interceptors and each response after them; it logs at BASIC level through an
        // OkHttpLogger.
        builder.addInterceptor(new nj.b_2.a_2().p(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC).o(pinnedCertificates).o(new ArrayList<>()).m(2).n(new OkHttpLogger()).a());
        // A null interceptor is simply left out, so both caller interceptors may be omitted.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }

        // Added last, so it runs after the other two on the way out.
        if (networkInterceptor != null) {
            builder.addInterceptor(networkInterceptor);
        }

        this.client = builder.build();
    }

    public OkHttpTransport(Interceptor interceptor, Interceptor networkInterceptor) {
        // Builds the client with no certificate list, the same as passing null as the third
        // argument.
        this(interceptor, networkInterceptor, null);
    }

    // Default-arguments constructor: each set bit of mask replaces that parameter with null
    public OkHttpTransport(Interceptor interceptor, Interceptor networkInterceptor, List pinnedCertificates, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) keeps interceptor and nulls the other two; mask 0
        // passes all three through.
        this((mask & 1) != 0 ? null : interceptor,
                (mask & 2) != 0 ? null : networkInterceptor,
                (mask & 4) != 0 ? null : pinnedCertificates);
    }

    @Override
    public Object request(NetService netService, String content, String path, Type resultType, Continuation<? super Result2<String>> $completion) {

        try {
            // Null content yields no body, so the request stays a GET; otherwise the text goes out
            // as an application/json POST.
            RequestBody requestBody = content != null ? RequestBody.Companion.create(content, this.mediaType) : null;

            Request.Builder requestBuilder = (new Request.Builder())
                    .url(netService.getHost() + path);
            HeaderSupplier headerSupplier = netService.getHeaderProvider();
            if (headerSupplier != null) {
                Map headers = headerSupplier.getHeaders();
                if (headers != null) {
                    // Each provider header is appended with addHeader, so repeated names are all
                    // sent.
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }

            if (requestBody != null) {
                requestBuilder.post(requestBody);
            }

            Response response = this.client.newCall(requestBuilder.build()).execute();
            if (!response.isSuccessful()) {
                // The non-2xx response is closed and collapsed into ERROR_COMMON; its status code
                // is not passed on.
                response.close();
                return new Result2.Failure(new ApiException(ErrorCode.ERROR_COMMON));
            }

            ResponseBody body = response.body();
            // A missing body yields Success(null).
            return new Result2.Success<>(body != null ? body.string() : null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any thrown exception, including a bad URL or a timeout, is handed to fromException,
            // whose result is returned.
            return ApiException.Companion.fromException(e);
        }
    }

    @Override
    public Object requestWithToken(NetService netService, String token, String content, String path, Type resultType, Continuation<? super Result2<String>> $completion) {

        try {
            RequestBody requestBody = content != null ? RequestBody.Companion.create(content, this.mediaType) : null;

            // The token header goes on before the provider's headers, so a provider entry named
            // "token" adds a second value.
            Request.Builder requestBuilder = (new Request.Builder())
                    .url(netService.getHost() + path)
                    .addHeader("token", token);
            HeaderSupplier headerSupplier = netService.getHeaderProvider();
            if (headerSupplier != null) {
                Map headers = headerSupplier.getHeaders();
                if (headers != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
                    }
                }
            }

            if (requestBody != null) {
                requestBuilder.post(requestBody);
            }

            Response response = this.client.newCall(requestBuilder.build()).execute();
            // Only a 401 with a delegate set triggers the callback, and it runs before the
            // response is closed and the failure returned; a 403, for example, just yields
            // ERROR_COMMON.
            if (!response.isSuccessful()) {
                // A 401 means the token no longer holds: the service's handler is told.
                if (response.code() == 401 && netService.getDelegate401() != null) {
                    netService.getDelegate401().onUnauthorized(netService);
                }
                response.close();
                return new Result2.Failure(new ApiException(ErrorCode.ERROR_COMMON));
            }

            ResponseBody body = response.body();
            return new Result2.Success<>(body != null ? body.string() : null);
        } catch (Exception e) {
            e.printStackTrace();
            return ApiException.Companion.fromException(e);
        }
    }

}
