/*
 * Request body naming a bucket and an object key, which Gson writes as "bucket_id" and "key".
 * Neither value is checked here, so nulls reach the serializer unchanged.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GetAwsObjectExistsRequest {
   @SerializedName("bucket_id")
   private String bucketId;
   @SerializedName("key")
   private String key;

   public GetAwsObjectExistsRequest(String bucketId, String key) {
      this.bucketId = bucketId;
      this.key = key;
   }

   public final String getBucketId() {
      return this.bucketId;
   }

   public final String getKey() {
      return this.key;
   }

   public final void setBucketId(String bucketId) {
      this.bucketId = bucketId;
   }

   public final void setKey(String key) {
      this.key = key;
   }
}
