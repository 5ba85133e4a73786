/*
 * Reply to an update of a contact's relations, carrying a status and an error message under
 * "err_msg". The no-argument constructor starts them at 0 and an empty string, and those values
 * survive when the reply lacks the keys.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UpdateContactRelationsResponse {
   /**
    * The key on the wire is the field name "status", as no SerializedName is given.
    */
   private Integer status;
   @SerializedName("err_msg")
   private String errorMsg;

   public UpdateContactRelationsResponse(Integer status, String errorMsg) {
      this.status = status;
      this.errorMsg = errorMsg;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public UpdateContactRelationsResponse(Integer status, String errorMsg, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? Integer.valueOf(0) : status, (mask & 2) != 0 ? "" : errorMsg);
   }

   public UpdateContactRelationsResponse() {
      // Both bits of mask 3 are set, so status is 0 and errorMsg is "".
      this((Integer)null, (String)null, 3, (DefaultConstructorMarker)null);
   }

   public final String getErrorMsg() {
      return this.errorMsg;
   }

   public final Integer getStatus() {
      return this.status;
   }

   public final void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final void setStatus(Integer status) {
      this.status = status;
   }
}
