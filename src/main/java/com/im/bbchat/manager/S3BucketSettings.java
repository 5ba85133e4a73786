/*
 * Singleton that persists the chosen S3 bucket id and its acceleration flag in the app-wide
 * key-value store under fixed keys.
 */
package com.im.bbchat.manager;

import app.util.KeyValueStore;

public final class S3BucketSettings {
    public static final S3BucketSettings INSTANCE = new S3BucketSettings();

    private S3BucketSettings() {
    }
    public final void setBucketId(String bucketId){
        KeyValueStore.INSTANCE.putString("s3_bucket_id", bucketId);
    }

    public final String getBucketId(){
        return KeyValueStore.INSTANCE.getString("s3_bucket_id");
    }
    /**
     * 保存当前使用的bucket是否开启了加速
     */
    public final void setBucketAccelerate(Boolean bucketAccelerate){
        // A null flag is stored as false rather than being skipped.
        KeyValueStore.INSTANCE.putBoolean("s3_bucket_accelerate", (bucketAccelerate != null ? bucketAccelerate.booleanValue() : false));
    }

}
