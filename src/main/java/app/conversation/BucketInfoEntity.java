/*
 * Carries the settings of an upload bucket: identity, hosts, region, an sts token with its expire
 * value, endpoint, provider and an acceleration flag. The fields are set once in the constructor
 * and have no setters, so an instance never changes. toRecord hands the same ten values to
 * app.upload2.BucketInfoEntity.
 */
package app.conversation;

import androidx.annotation.NonNull;

/**
 * 上传桶信息
 */
public final class BucketInfoEntity {
    /**
     * 桶 Id
     */
    private String bucketId;

    /**
     * 桶名称
     */
    private String bucketName;

    /**
     * 桶地址
     */
    private String baseHost;

    /**
     * 桶的存储区域
     */
    private String region;

    /**
     * 文件上传host
     */
    private String cropHost;

    /**
     * 上传鉴权 token
     */
    private String sts;

    /**
     * sts 过期时间
     */
    private long expire;
    private String endpoint;

    /**
     * 使用服务商类型
     */
    private String provider;

    /**
     * 是否加速
     */
    private Boolean isAccelerate;


    /**
     * Only bucketId is marked non-null; every other reference argument, including the boxed
     * isAccelerate, is stored without checks and may be null, and its getter returns it unchanged.
     */
    public BucketInfoEntity(@NonNull String bucketId,
                            String bucketName,
                            String baseHost,
                            String region,
                            String cropHost,
                            String sts,
                            long expire,
                            String endpoint,
                            String provider,
                            Boolean isAccelerate
    ) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.baseHost = baseHost;
        this.region = region;
        this.cropHost = cropHost;
        this.sts = sts;
        this.expire = expire;
        this.endpoint = endpoint;
        this.provider = provider;
        this.isAccelerate = isAccelerate;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBaseHost() {
        return baseHost;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getCropHost() {
        return cropHost;
    }

    public long getExpire() {
        return expire;
    }

    public String getProvider() {
        return provider;
    }

    public String getRegion() {
        return region;
    }

    public String getSts() {
        return sts;
    }

    /**
     * Returns the boxed flag, which can be null; unboxing it into a boolean without a check throws
     * NullPointerException.
     */
    public Boolean getAccelerate() {
        return isAccelerate;
    }

    /**
     * Builds the app.upload2 counterpart by passing the ten fields in the order this class's
     * constructor takes them. The package-qualified name is needed because both classes share the
     * simple name BucketInfoEntity. A new field must be added to this call as well, in the
     * matching position.
     */
    public app.upload2.BucketInfoEntity toRecord() {
        return new app.upload2.BucketInfoEntity(bucketId,
                bucketName,
                baseHost,
                region,
                cropHost,
                sts,
                expire,
                endpoint,
                provider,
                isAccelerate);
    }

    @Override
    public String toString() {
        // The text lists every field except endpoint.
        return "BucketInfoEntity(bucketId='" + bucketId + "', bucketName=" + bucketName + ", baseHost=" + baseHost + ", region=" + region + ", cropHost=" + cropHost + ", sts=" + sts + ", expire=" + expire + ", provider=" + provider + ", isAccelerate=" + isAccelerate + ")";
    }
}
