/*
 * A device record that Gson maps to and from JSON, using the key named in each field's
 * @SerializedName. There are three ways to build one: the full constructor stores its arguments as
 * given; the mask constructor swaps selected arguments for defaults; and the no-arg constructor
 * runs the mask constructor with every bit set, so all fields start as "" or 0.
 * getDecodedDeviceName URL-decodes the stored device name, and the private rethrow helper passes
 * its failures through unchanged.
 */
package app.entity;

import android.text.TextUtils;

import java.net.URLDecoder;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * JSON keys mix snake_case names such as device_name and expire_time with camelCase names such as
 * countryCode and regionName. Renaming a Java field leaves the JSON key alone, but editing an
 * annotation value changes which JSON key fills that field.
 */
public final class DeviceInfo {
    @SerializedName("id")
    private String id;

    @SerializedName("uid")
    private String uid;

    @SerializedName("os")
    private String os;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("ip")
    private String ip;

    @SerializedName("expire_time")
    private Long expireTime;

    @SerializedName("over")
    private String over;

    @SerializedName("tn")
    private String tn;

    @SerializedName("version")
    private String version;

    @SerializedName("create_time")
    private Long createTime;

    @SerializedName("update_time")
    private Long updateTime;

    @SerializedName("online")
    private Integer online;

    @SerializedName("last_active_time")
    private Long lastActiveTime;

    @SerializedName("country")
    private String country;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("regionName")
    private String regionName;

    @SerializedName("city")
    private String city;

    @SerializedName("timezone")
    private String timezone;

    public DeviceInfo(@NotNull String id, @Nullable String uid, @Nullable String os, @Nullable String deviceName, @Nullable String deviceId, @Nullable String ip, @Nullable Long expireTime, @Nullable String over, @Nullable String tn, @Nullable String version, @Nullable Long createTime, @Nullable Long updateTime, @Nullable Integer online, @Nullable Long lastActiveTime, @Nullable String country, @Nullable String countryCode, @Nullable String regionName, @Nullable String city, @Nullable String timezone) {
        super();
        this.id = id;
        this.uid = uid;
        this.os = os;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.ip = ip;
        this.expireTime = expireTime;
        this.over = over;
        this.tn = tn;
        this.version = version;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.online = online;
        this.lastActiveTime = lastActiveTime;
        this.country = country;
        this.countryCode = countryCode;
        this.regionName = regionName;
        this.city = city;
        this.timezone = timezone;
    }

    /**
     * Bit value 2^i of mask stands for the i-th parameter, counted from 0, in declaration order. A
     * set bit replaces that argument with "" for strings, 0L for the four Long fields, and 0 for
     * online. For example, mask 6 (2|4) gives uid and os the value "" and keeps every other
     * argument. marker is never read; it only keeps this signature apart from the full
     * constructor.
     */
    public DeviceInfo(String id, String uid, String os, String deviceName, String deviceId, String ip, Long expireTime, String over, String tn, String version, Long createTime, Long updateTime, Integer online, Long lastActiveTime, String country, String countryCode, String regionName, String city, String timezone, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : uid,
                (mask & 4) != 0 ? "" : os,
                (mask & 8) != 0 ? "" : deviceName,
                (mask & 16) != 0 ? "" : deviceId,
                (mask & 32) != 0 ? "" : ip,
                (mask & 64) != 0 ? Long.valueOf(0L) : expireTime,
                (mask & 128) != 0 ? "" : over,
                (mask & 256) != 0 ? "" : tn,
                (mask & 512) != 0 ? "" : version,
                (mask & 1024) != 0 ? Long.valueOf(0L) : createTime,
                (mask & 2048) != 0 ? Long.valueOf(0L) : updateTime,
                (mask & 4096) != 0 ? Integer.valueOf(0) : online,
                (mask & 8192) != 0 ? Long.valueOf(0L) : lastActiveTime,
                (mask & 16384) != 0 ? "" : country,
                (mask & 32768) != 0 ? "" : countryCode,
                (mask & 65536) != 0 ? "" : regionName,
                (mask & 131072) != 0 ? "" : city,
                (mask & 262144) != 0 ? "" : timezone);
    }

    /**
     * 524287 is 2^19 − 1, which sets all 19 low bits, one for each field. So each null passed here
     * is replaced: the fourteen strings become "", the four Long fields become 0L, and online
     * becomes 0.
     */
    public DeviceInfo() {
        this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Long)null, (String)null, (String)null, (String)null, (Long)null, (Long)null, (Integer)null, (Long)null, (String)null, (String)null, (String)null, (String)null, (String)null, 524287, (DefaultConstructorMarker)null);
    }

    public final void setExpireTime(@Nullable Long expireTime) {
        this.expireTime = expireTime;
    }

    public final void setId(@NotNull String id) {
        this.id = id;
    }

    public final void setIp(@Nullable String ip) {
        this.ip = ip;
    }

    public final void setLastActiveTime(@Nullable Long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public final void setOnline(@Nullable Integer online) {
        this.online = online;
    }

    public final void setOs(@Nullable String os) {
        this.os = os;
    }

    public final void setOver(@Nullable String over) {
        this.over = over;
    }

    public final void setRegionName(@Nullable String regionName) {
        this.regionName = regionName;
    }

    public final void setTimezone(@Nullable String timezone) {
        this.timezone = timezone;
    }

    public final void setTn(@Nullable String tn) {
        this.tn = tn;
    }

    public final void setUid(@Nullable String uid) {
        this.uid = uid;
    }

    public final void setUpdateTime(@Nullable Long updateTime) {
        this.updateTime = updateTime;
    }

    public final void setVersion(@Nullable String version) {
        this.version = version;
    }

    @Nullable
    public final String getCity() {
        return this.city;
    }

    @Nullable
    public final String getCountry() {
        return this.country;
    }

    @Nullable
    public final String getCountryCode() {
        return this.countryCode;
    }

    @Nullable
    public final Long getCreateTime() {
        return this.createTime;
    }

    @Nullable
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Nullable
    public final String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Returns null when deviceName is null or empty, as judged by TextUtils.isEmpty. Otherwise it
     * decodes the name as UTF-8 URL encoding. For example, "My%20Phone" becomes "My Phone", and
     * "a+b" becomes "a b". Input with a broken escape such as "%G1" makes URLDecoder throw
     * IllegalArgumentException, and the catch block passes it on unchanged.
     */
    @Nullable
    public final String getDecodedDeviceName() {
        try {
            return TextUtils.isEmpty(this.deviceName) ? null : URLDecoder.decode(this.deviceName, "UTF-8");
        } catch (Throwable thrown) {
            // rethrow never returns normally. Putting throw in front of it lets this branch end
            // without a return value while the caught object still travels up to the caller.
            throw rethrow(thrown);
        }
    }

    @Nullable
    public final Long getExpireTime() {
        return this.expireTime;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final String getIp() {
        return this.ip;
    }

    @Nullable
    public final Long getLastActiveTime() {
        return this.lastActiveTime;
    }

    /**
     * The value is a boxed Integer. It is null after the full constructor or setOnline receives
     * null, so unbox it only after a null check.
     */
    @Nullable
    public final Integer getOnline() {
        return this.online;
    }

    @Nullable
    public final String getOs() {
        return this.os;
    }

    @Nullable
    public final String getOver() {
        return this.over;
    }

    @Nullable
    public final String getRegionName() {
        return this.regionName;
    }

    @Nullable
    public final String getTimezone() {
        return this.timezone;
    }

    @Nullable
    public final String getTn() {
        return this.tn;
    }

    @Nullable
    public final String getUid() {
        return this.uid;
    }

    @Nullable
    public final Long getUpdateTime() {
        return this.updateTime;
    }

    @Nullable
    public final String getVersion() {
        return this.version;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
    }

    public final void setCountry(@Nullable String country) {
        this.country = country;
    }

    public final void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
    }

    public final void setCreateTime(@Nullable Long createTime) {
        this.createTime = createTime;
    }

    public final void setDeviceId(@Nullable String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setDeviceName(@Nullable String deviceName) {
        this.deviceName = deviceName;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing. The same exception object, with its
        // own type and stack trace, reaches the caller. At the call site T is inferred as
        // RuntimeException, which is why getDecodedDeviceName needs no throws clause.
        throw (T) thrown;
    }
}
