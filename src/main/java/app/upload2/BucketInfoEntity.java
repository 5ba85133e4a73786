/*
 * Holds storage-bucket settings: a required bucket id plus optional name, hosts, region, sts
 * string, expire value, extra info, provider and accelerate flag. Only bucketId is checked for
 * null; every other field is kept as given, null included. The second constructor fills defaults
 * for the fields whose mask bit is set, then delegates to the first.
 */
package app.upload2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BucketInfoEntity {
    private String baseHost;
    private String bucketId;
    private String bucketName;
    private final Boolean accelerate;
    private final String cropHost;
    private final String extraInfo;
    private final long expire;
    private final String provider;
    private final String region;
    private final String sts;

    public BucketInfoEntity(String bucketId, String bucketName, String baseHost, String region, String cropHost, String sts, long expire, String extraInfo, String provider, Boolean accelerate) {
        Intrinsics.checkNotNullParameter(bucketId, "bucketId");
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.baseHost = baseHost;
        this.region = region;
        this.cropHost = cropHost;
        this.sts = sts;
        this.expire = expire;
        this.extraInfo = extraInfo;
        this.provider = provider;
        this.accelerate = accelerate;
    }

    public BucketInfoEntity(String bucketId, String bucketName, String baseHost, String region, String cropHost, String sts, long expire, String extraInfo, String provider, Boolean accelerate, int mask, DefaultConstructorMarker marker) {
        // Mask bits 2 to 512 each pick a default for one argument, in order: null for bucketName
        // through sts, 0 for expire, empty strings for extraInfo and provider, and FALSE for
        // accelerate. For example, mask 64 | 512 keeps every other value as given but sets expire
        // to 0 and accelerate to FALSE. bucketId has no bit and is always used.
        this(bucketId, (mask & 2) != 0 ? (String) null : bucketName, (mask & 4) != 0 ? (String) null : baseHost, (mask & 8) != 0 ? (String) null : region, (mask & 16) != 0 ? (String) null : cropHost, (mask & 32) != 0 ? (String) null : sts, (mask & 64) != 0 ? 0L : expire, (mask & 128) != 0 ? "" : extraInfo, (mask & 256) != 0 ? "" : provider, ((mask & 512) != 0 ? Boolean.FALSE : accelerate));
    }

    public final String getBaseHost() {
        return this.baseHost;
    }

    public final String getBucketId() {
        return this.bucketId;
    }

    public final String getBucketName() {
        return this.bucketName;
    }

    public final String getCropHost() {
        return this.cropHost;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final String getRegion() {
        return this.region;
    }

    public final String getSts() {
        return this.sts;
    }

    public final Boolean getAccelerate() {
        return this.accelerate;
    }

    @Override
    public String toString() {
        // Prints accelerate under the label isAccelerate and leaves out extraInfo.
        return "BucketInfoEntity(bucketId='" + this.bucketId + "', bucketName=" + this.bucketName + ", baseHost=" + this.baseHost + ", region=" + this.region + ", cropHost=" + this.cropHost + ", sts=" + this.sts + ", expire=" + this.expire + ", provider=" + this.provider + ", isAccelerate=" + this.accelerate + ")";
    }
}
