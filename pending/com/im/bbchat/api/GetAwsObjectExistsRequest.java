package com.im.bbchat.api;

import androidx.annotation.Keep;

import zc.c_2;

@Keep
public final class GetAwsObjectExistsRequest {
   /**
    * Both fields are sent as given; nothing here checks for null or empty values.
    */
   @c_2("bucket_id")
   private String bucketId;
   @c_2("key")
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
