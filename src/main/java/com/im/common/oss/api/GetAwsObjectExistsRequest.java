/*
 * Request body for asking whether an object exists in a storage bucket, serialised by Gson with
 * bucketId as "bucket_id" and key as "key". @Keep preserves the class and its field names through
 * code shrinking. The constructor sets both fields, and the setters can change them later.
 */
package com.im.common.oss.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

@Keep
public final class GetAwsObjectExistsRequest {
    @SerializedName("bucket_id")
    @NotNull
    private String bucketId;
    @SerializedName("key")
    @NotNull
    private String key;

    @NotNull
    public final String getBucketId() {
        return this.bucketId;
    }

    public final void setBucketId(@NotNull String bucketId) {
        this.bucketId = bucketId;
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }

    public final void setKey(@NotNull String key) {
        this.key = key;
    }

    public GetAwsObjectExistsRequest(@NotNull String bucketId, @NotNull String key) {
        this.bucketId = bucketId;
        this.key = key;
    }
}
