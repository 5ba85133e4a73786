/*
 * Supplies the HTTP headers for each request. Every getHeaders call builds a new map holding the
 * access key and device id given at construction, the next id from a generator kept for the
 * instance's life, fixed version, platform and content-type values, and values read at call time
 * from DeviceUtils and LanguageHelper.
 */
package headers;

import androidx.annotation.NonNull;

import app.audio.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

import app.idgen.SnowflakeIdWorker;
import app.net.HeaderSupplier;
import app.util.LanguageHelper;

public final class RequestHeaders implements HeaderSupplier {

    private final String accessKey;
    private final String deviceId;
    /**
     * One generator per instance, shared by every getHeaders call, so each call draws the next id
     * of one sequence.
     */
    private final SnowflakeIdWorker requestIds = new SnowflakeIdWorker(0L, 0L);

    public RequestHeaders(@NonNull String ak, @NonNull String deviceId) {
        this.accessKey = ak;
        this.deviceId = deviceId;
    }

    @Override
    public ConcurrentHashMap<String, String> getHeaders() throws UnsupportedEncodingException {
        // ConcurrentHashMap rejects null values, so a null from any source below throws
        // NullPointerException instead of sending an empty header.
        ConcurrentHashMap<String, String> headers = new ConcurrentHashMap<>();

        headers.put(
                "ak",
                accessKey
        );

        headers.put(
                "req-id",
                String.valueOf(requestIds.nextId())
        );

        // Fixed literal, changed only by editing it here.
        headers.put(
                "version",
                "1.9.0"
        );

        headers.put(
                "over",
                "Android" + DeviceUtils.b()
        );

        headers.put(
                "lang",
                LanguageHelper.getAppLanguage()
        );

        headers.put(
                "os",
                "android"
        );

        headers.put(
                "device-id",
                deviceId
        );

        headers.put(
                "Content-Type",
                "application/json"
        );

        headers.put(
                "tn",
                DeviceUtils.getUniqueDeviceId()
        );

        headers.put(
                "device-name",
                app.audio.DeviceUtils.INSTANCE.getDeviceName()
        );

        return headers;
    }
}
