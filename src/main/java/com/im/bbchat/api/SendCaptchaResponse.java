/*
 * Reply to a send-captcha call, holding a status plus an error code and message read from
 * "err_code" and "err_msg". The no-argument constructor gives all three non-null defaults, so a
 * reply with missing keys reads as 0, 0 and an empty string rather than null.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

@Keep
public final class SendCaptchaResponse {
   /**
    * No SerializedName, so the JSON key is the field name "status".
    */
   private Integer status;
   @SerializedName("err_code")
   private Integer errorCode;
   @SerializedName("err_msg")
   private String errorMsg;

   public SendCaptchaResponse(Integer status, Integer errorCode, String errorMsg) {
      this.status = status;
      this.errorCode = errorCode;
      this.errorMsg = errorMsg;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public SendCaptchaResponse(Integer status, Integer errorCode, String errorMsg, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? Integer.valueOf(0) : status,
            (mask & 2) != 0 ? Integer.valueOf(0) : errorCode,
            (mask & 4) != 0 ? "" : errorMsg);
   }

   public SendCaptchaResponse() {
      // 7 is binary 111: all three arguments take their defaults, 0, 0 and "".
      this((Integer)null, (Integer)null, (String)null, 7, (DefaultConstructorMarker)null);
   }

   public final Integer getErrorCode() {
      return this.errorCode;
   }

   public final String getErrorMsg() {
      return this.errorMsg;
   }

   public final Integer getStatus() {
      return this.status;
   }

   public final void setErrorCode(Integer errorCode) {
      this.errorCode = errorCode;
   }

   public final void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final void setStatus(Integer status) {
      this.status = status;
   }
}
