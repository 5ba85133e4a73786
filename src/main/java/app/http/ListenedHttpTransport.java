/*
 * Sends JSON requests over one OkHttpClient whose event listener and logging interceptor are fixed
 * at construction, and turns each reply into a Result2 holding the response text. Both request
 * methods build the URL from the service host plus the path and copy any headers the service
 * supplies. They POST when there is content and GET otherwise, then run the call with a blocking
 * execute. A 2xx reply yields Success with the body string, any other status yields a generic
 * ERROR_COMMON failure, and thrown exceptions are converted by ApiException.fromException.
 */
package app.http;

import app.network.ApiException;
import app.network.ErrorCode;
import app.net.HeaderSupplier;
import app.net.NetService;
import app.result.Result2;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ListenedHttpTransport implements Transport {
    private OkHttpClient client;
    private final MediaType mediaType;

    /**
     * All three timeouts are 60 seconds; the interceptor built from the given list also logs at
     * BASIC level (request and response lines only) through a ListenedHttpLogger.
     */
    public ListenedHttpTransport(List<String> pinnedCertificates) {
        this.mediaType = MediaType.Companion.get("application/json");
        CallEventListener listener = new CallEventListener();
        OkHttpClient.Builder builder = (new OkHttpClient.Builder()).eventListener(listener);
        TimeUnit unit = TimeUnit.SECONDS;

        this.client = builder.connectTimeout(60L, unit).readTimeout(60L, unit).writeTimeout(60L, unit).addInterceptor(
                (new nj.b_2.a_2()).o(pinnedCertificates).p(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC).m(2).n(new ListenedHttpLogger()).a()).build();
    }

    // Default-arguments constructor: bit 1 of mask replaces the list with null
    public ListenedHttpTransport(List pinnedCertificates, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : pinnedCertificates);
    }

    @Override
    public Object request(NetService netService, String content, String path, Type resultType, Continuation<? super Result2<String>> $completion) {

        try {
            // Null content means no body, which leaves the builder on its default GET; non-null
            // text is sent as application/json.
            RequestBody requestBody = content != null ? RequestBody.Companion.create(content, this.mediaType) : null;

            Request.Builder requestBuilder = (new Request.Builder())
                    .url(netService.getHost() + path);
            HeaderSupplier headerSupplier = netService.getHeaderProvider();
            if (headerSupplier != null) {
                Map headers = headerSupplier.getHeaders();
                if (headers != null) {
                    // addHeader appends rather than replaces, so every supplied entry is sent,
                    // with keys and values cast to String.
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
                // Only a failing response is closed here; its status and body are dropped, so a
                // 404 and a 500 produce the same failure.
                response.close();
                return new Result2.Failure(new ApiException(ErrorCode.ERROR_COMMON));
            }

            ResponseBody body = response.body();
            // A missing body gives Success(null); string() reads the whole body as text and closes
            // it.
            return new Result2.Success<>(body != null ? body.string() : null);
        } catch (Exception e) {
            e.printStackTrace();
            // Network, timeout and URL errors all end here, and fromException's result is returned
            // as the call's result.
            return ApiException.Companion.fromException(e);
        }
    }

    @Override
    public Object requestWithToken(NetService netService, String token, String content, String path, Type resultType, Continuation<? super Result2<String>> $completion) {

        try {
            RequestBody requestBody = content != null ? RequestBody.Companion.create(content, this.mediaType) : null;

            // Same flow as request, except the token goes on first as a "token" header; a provider
            // header with that name would add a second value.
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
            if (!response.isSuccessful()) {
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
