/*
 * Holds the settings for one object-storage bucket: its identity, hosts, region, sts string,
 * expiry, access token, provider and acceleration flag. All of them are set once through the
 * constructor, and the class has no setters. toEntity hands every field, in constructor order, to
 * a new BucketInfoEntity. toString renders the fields as text.
 */
package app.entity;

import app.upload2.BucketInfoEntity;

public final class BucketInfo {
    /**
     * 对象存储 bucket
     */
    private String bucketId;

    /**
     * 存储桶名子
     */
    private String bucketName;

    /**
     * baseHost
     */
    private String baseHost;

    /**
     * 区域
     */
    private String region;

    /**
     * 图片裁剪域名
     */
    private String cropHost;

    private String sts;

    /**
     * 过期时间
     */
    private long expire;

    /**
     * 授权令牌
     */
    private String accessToken;

    /**
     * 服务商
     */
    private String provider;

    /**
     * 是否开启加速
     */
    private Boolean accelerate;

    /**
     * Stores each argument as given, with no checks. The parameter order is the same order
     * toEntity passes the fields on to BucketInfoEntity.
     */
    public BucketInfo(String bucketId, String bucketName, String baseHost, String region, String cropHost, String sts, long expire, String accessToken, String provider, Boolean accelerate) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.baseHost = baseHost;
        this.region = region;
        this.cropHost = cropHost;
        this.sts = sts;
        this.expire = expire;
        this.accessToken = accessToken;
        this.provider = provider;
        this.accelerate = accelerate;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getBaseHost() {
        return this.baseHost;
    }

    public String getBucketId() {
        return this.bucketId;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getCropHost() {
        return this.cropHost;
    }

    public long getExpire() {
        return this.expire;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getRegion() {
        return this.region;
    }

    public String getSts() {
        return this.sts;
    }

    /**
     * Returns the boxed Boolean, which can be null if null was passed in. Unboxing a null result,
     * for example in an if condition, throws NullPointerException.
     */
    public Boolean getAccelerate() {
        return this.accelerate;
    }

    /**
     * Arguments are matched by position. If BucketInfoEntity's constructor changes its parameter
     * order, this call must change with it, or values land in the wrong fields.
     */
    public BucketInfoEntity toEntity() {
        return new BucketInfoEntity(this.bucketId,
                this.bucketName,
                this.baseHost,
                this.region,
                this.cropHost,
                this.sts,
                this.expire,
                this.accessToken,
                this.provider,
                this.accelerate);
    }

    /**
     * The text starts with "BucketInfoEntity(" rather than the class's own name. It prints every
     * field except accessToken, and shows accelerate under the label isAccelerate.
     */
    public String toString() {
        return "BucketInfoEntity(bucketId='" + this.bucketId + "', bucketName=" + this.bucketName + ", baseHost=" + this.baseHost + ", region=" + this.region + ", cropHost=" + this.cropHost + ", sts=" + this.sts + ", expire=" + this.expire + ", provider=" + this.provider + ", isAccelerate=" + this.accelerate + ")";
    }
}
