/*
 * OkHttp interceptor that decrypts the bodies of successful responses after the rest of the chain
 * has returned them. The body text is read without consuming the source and converted from quoted
 * URL-safe Base64 to padded standard Base64. It is then decrypted with the AES key from the IM SDK
 * config, trimmed, and placed in a new body with the original content type. Unsuccessful
 * responses, missing bodies and any failure during decoding return the chain's response unchanged.
 */
package fennolix;

import app.im.ImConfig;
import crypto.codec.AesCodec;

import com.im.bbchat.manager.IMManager;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 响应拦截器，读取成功响应体的字符串并解密
 * 并重新生成响应体，返回给其他组件
 */
public final class ResponseDecryptInterceptor implements Interceptor {


    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");

        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody oldResponseBody = response.body();
        if(response.isSuccessful() && oldResponseBody != null) {
            // Every step is inside the try, so a failure at any point, such as text that is not
            // Base64 or a missing key, leaves response exactly as the chain returned it.
            try {
                BufferedSource source = oldResponseBody.source();
                // Asks the source to buffer the whole body. Reading a clone of that buffer below
                // leaves the buffered bytes in place, so the unchanged response stays readable if
                // decryption fails.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.getBuffer();
                Charset charset = Charset.defaultCharset();

                MediaType contentType = oldResponseBody.contentType();

                if(contentType != null) {
                    charset = contentType.charset(charset);
                }
                if(charset == null) {
                    charset = Charset.defaultCharset();
                }

                String jsonData = buffer.clone().readString(charset);
                //如果有双引号，把双引号去掉
                jsonData = StringsKt.replace(jsonData, "\"", "", false);
                //Base64.URL_SAFE的形式转换为标准Base64表
                jsonData = StringsKt.replace(jsonData, "-", "+", false);
                jsonData = StringsKt.replace(jsonData, "_", "/", false);
                //长度不是4的倍数时用=补齐
                if(jsonData.length() % 4 != 0){
                    // For example, a 22-character string gets 4 - 22 % 4 = 2 padding characters,
                    // "==", which brings it to 24.
                    int equalNum = 4 - jsonData.length() % 4;
                    for (int i = 0; i < equalNum; i++) {
                        jsonData += "=";
                    }
                }



                ImConfig config = IMManager.Companion.getInstance().getAltSdkConfig();
                jsonData = AesCodec.decrypt(jsonData, config.getAesConfig().getAesKey());
                jsonData = StringsKt.trim(jsonData).toString();
                // Only the body is replaced; status, headers and content type come from the
                // original response.
                ResponseBody newResponseBody = ResponseBody.Companion.create(jsonData, contentType);

                response = response.newBuilder().body(newResponseBody).build();
            } catch (Exception ignore) {


            }

        }

        return response;
    }
}
