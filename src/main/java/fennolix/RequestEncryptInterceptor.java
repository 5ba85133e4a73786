/*
 * OkHttp interceptor that replaces a request body with its AES-encrypted form, wrapped in a JSON
 * object under the key "data". It reads the original body as text in the body's charset (UTF-8 by
 * default), trims it and encrypts it with the key from the IM SDK config. It then rebuilds the
 * request with the same headers. Requests with no body, or with a multipart content type, pass
 * through unchanged, and any exception while reading or encrypting sends the original request on.
 */
package fennolix;

import app.common.JsonSerializer;
import app.im.ImConfig;
import crypto.codec.AesCodec;

import com.im.bbchat.manager.IMManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求拦截器，将请求体加密，以data为key包装成json
 * 用于post，put
 * multipart请求不做处理
 */
public final class RequestEncryptInterceptor implements Interceptor {

    private final String tag = "RequestEncryptIntercept";

    /**
     * Replacement bodies are always sent as application/json, whatever the original content type
     * was.
     */
    private final MediaType jsonMediaType = MediaType.Companion.get("application/json");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();


        Charset charset = Charset.forName("UTF-8");
        // Lowercasing and trimming the method lets the post and put checks below match regardless
        // of how the method string is cased.
        String method = request.method().toLowerCase();
        Intrinsics.checkNotNullExpressionValue(method, "this as java.lang.String).toLowerCase()");
        method = StringsKt.trim(method).toString();
        ImConfig config = IMManager.Companion.getInstance().getAltSdkConfig();

        RequestBody oldRequestBody = request.body();
        if(oldRequestBody != null) {

            MediaType contentType = oldRequestBody.contentType();
            if(contentType != null) {
                // Uses the charset declared in the content type when there is one; otherwise the
                // UTF-8 default is kept.
                charset = contentType.charset(charset);
                String contentTypeStr = contentType.type().toLowerCase();
                Intrinsics.checkNotNullExpressionValue(contentTypeStr, "this as java.lang.String).toLowerCase()");

                // Only the major type is compared, so every multipart subtype, such as
                // multipart/form-data, is forwarded untouched.
                if("multipart".equals(contentTypeStr)) {
                    return chain.proceed(request);
                }

            }
            try {
                Buffer buffer = new Buffer();
                // Writing the body into an in-memory Buffer is how its text is obtained here.
                oldRequestBody.writeTo(buffer);
                String jsonData = buffer.readString(charset);


                jsonData = StringsKt.trim(jsonData).toString();
                String base64Data = AesCodec.encrypt(jsonData, config.getAesConfig().getAesKey());
                Map<String, String> map = new LinkedHashMap<>();
                map.put("data", base64Data);

                jsonData = JsonSerializer.toJsonObject(map).toString();

                RequestBody newRequestBody = RequestBody.Companion.create(jsonData, jsonMediaType);

                // Only POST and PUT get the encrypted body. For any other method the builder keeps
                // the original body, so the rebuilt request carries that body unchanged.
                Request.Builder builder = request.newBuilder().headers(request.headers());
                if("post".equals(method)) {
                    builder = builder.post(newRequestBody);
                } else if("put".equals(method)) {
                    builder = builder.put(newRequestBody);
                }

                request = builder.build();

            } catch (Exception e) {

                // At this point request still refers to the unencrypted original, because it is
                // only reassigned as the last step of the try; a missing config or key therefore
                // ends up here as well.
                return chain.proceed(request);
            }


        }


        return chain.proceed(request);
    }
}
