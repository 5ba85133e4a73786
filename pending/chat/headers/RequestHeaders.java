/*
 * Builds the header map sent with network requests, as the HeaderSupplier implementation. The app
 * key and device id are fixed when the object is constructed. Each getHeaders call creates a new
 * map and reads the request id, OS version, language, unique device id and model name at that
 * moment. The id worker is the only state shared between calls, so every call on one instance
 * draws from the same worker.
 */
package chat.headers;

import android.os.Build;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.idgen.SnowflakeIdWorker;
import app.net.HeaderSupplier;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageManager;

public final class RequestHeaders implements HeaderSupplier {
     private final String appKey;
     private final String deviceId;
     private final SnowflakeIdWorker requestCounter;

    public RequestHeaders(String ak, String deviceId) {
         Intrinsics.checkNotNullParameter(ak, "ak");
         Intrinsics.checkNotNullParameter(deviceId, "deviceId");
         this.appKey = ak;
         this.deviceId = deviceId;
         // The worker is built with both arguments zero and is the only source of req-id values
         // for this instance.
         this.requestCounter = new SnowflakeIdWorker(0L, 0L);
    }

    @Override
    public ConcurrentHashMap<String, String> getHeaders() {
         // A new map is built per call, so a caller that changes it does not affect later
         // requests. ConcurrentHashMap throws NullPointerException on a null value, so a null from
         // any source below fails the whole call.
         ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();
         headers.put("ak", this.appKey);
         // Each call uses up one id from the shared worker.
         headers.put("req-id", String.valueOf(requestCounter.nextId()));
         headers.put("version", "1.0.0");
         headers.put("over", "Android" + DeviceUtils.getSDKVersionName());
         headers.put("lang", LanguageManager.instance.getLanguage());
         headers.put("os", "android");
         headers.put("device-id", this.deviceId);
         // This is read again on every call, and the intrinsic on the next line throws if it is
         // null.
         String id = DeviceUtils.getUniqueDeviceId();
         Intrinsics.checkNotNullExpressionValue(id, "getUniqueDeviceId()");
         headers.put("tn", id);
         headers.put("Content-Type", "application/json");
         headers.put("device-name", Build.BRAND + " " + Build.MODEL);
         return headers;
    }

}
