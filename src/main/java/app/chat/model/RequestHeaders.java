/*
 * Builds request headers as a HeaderSupplier. Each getHeaders call creates a new ConcurrentHashMap
 * holding the access key and device id from the constructor, a request id drawn from a
 * SnowflakeIdWorker, fixed version, os and content-type values, and the SDK version, language,
 * unique device id and brand-model string read at call time.
 */
package app.chat.model;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import app.idgen.SnowflakeIdWorker;
import app.net.HeaderSupplier;

import app.util3.AreaKeys;

import com.blankj.utilcode.util.DeviceUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestHeaders implements HeaderSupplier {
    private final String accessKey;
    private final String deviceId;
    private final SnowflakeIdWorker requestId;

    /**
     * @param ak       accessKey
     * @param deviceId deviceId
     */
    public RequestHeaders(String ak, String deviceId) {
        Intrinsics.checkNotNullParameter(ak, "ak");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.accessKey = ak;
        this.deviceId = deviceId;
        requestId = new SnowflakeIdWorker(0L, 0L);
    }

    @Override
    public ConcurrentHashMap<String, String> getHeaders() {
        // ConcurrentHashMap rejects null values, so any lookup below that yields null throws
        // NullPointerException instead of adding the header.
        ConcurrentHashMap<String, String> hashMap = new ConcurrentHashMap<>();
        hashMap.put("ak", this.accessKey);
        // A new id is drawn on every getHeaders call rather than once per instance.
        hashMap.put("req-id", String.valueOf(requestId.nextId()));
        hashMap.put("version", "1.9.0");
        hashMap.put("over", "Android" + DeviceUtils.getSDKVersionName());
        hashMap.put("lang", AreaKeys.instance.getLanguage());
        hashMap.put("os", "android");
        hashMap.put("device-id", deviceId);
        String s = DeviceUtils.getUniqueDeviceId();
        // Throws at once if getUniqueDeviceId returns null.
        Intrinsics.checkNotNullExpressionValue(s, "getUniqueDeviceId()");
        hashMap.put("tn", s);
        hashMap.put("Content-Type", "application/json");
        hashMap.put("device-name", Build.BRAND + " " + Build.MODEL);
        return hashMap;
    }
}
