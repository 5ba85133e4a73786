/*
 * Request body carrying bucket_id and key. Both are non-null from construction onward, because the
 * constructor and both setters throw NullPointerException on null through Kotlin's Intrinsics
 * checks.
 */
package com.im.sdk.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GetAwsObjectExistsRequest {
    @SerializedName("bucket_id")
    private String bucketId;
    @SerializedName("key")
    private String key;

    public final String getBucketId() {
        return this.bucketId;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setBucketId(String bucketId) {
        // The "<set-?>" label only names the parameter in the exception message.
        Intrinsics.checkNotNullParameter(bucketId, "<set-?>");
        this.bucketId = bucketId;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public GetAwsObjectExistsRequest(String bucketId, String key) {
        Intrinsics.checkNotNullParameter(bucketId, "bucketId");
        Intrinsics.checkNotNullParameter(key, "key");
        this.bucketId = bucketId;
        this.key = key;
    }
}
