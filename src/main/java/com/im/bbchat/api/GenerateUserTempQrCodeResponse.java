/*
 * Holds the server's reply to a request for a temporary user QR code, and turns it into a
 * QrCodeEntity. Gson fills the fields from the JSON keys after the no-argument constructor has set
 * every field to a non-null default, so keys missing from the reply leave an empty string, an
 * empty byte array or zero. toQrCodeEntity copies the expiry and the URL prefix, and stores the
 * raw value bytes as URL-safe Base64 text.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.im.bbchat.db.model.QrCodeEntity;

import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GenerateUserTempQrCodeResponse {
   @SerializedName("url_pre")
   private String urlPre;
   /**
    * Gson reads this byte array from a JSON array of numbers, one number per byte.
    */
   @SerializedName("value")
   private byte[] value;
   /**
    * No SerializedName here, so the JSON key is the field name "expire"; renaming the field
    * changes the key on the wire.
    */
   private Long expire;
   @SerializedName("err_code")
   private Integer errorCode;
   @SerializedName("err_msg")
   private String errorMsg;

   public GenerateUserTempQrCodeResponse(String urlPre, byte[] value, Long expire, Integer errorCode, String errorMsg) {
      this.urlPre = urlPre;
      this.value = value;
      this.expire = expire;
      this.errorCode = errorCode;
      this.errorMsg = errorMsg;
   }

   // Each set bit in mask replaces the matching argument with its default value.
   public GenerateUserTempQrCodeResponse(String urlPre, byte[] value, Long expire, Integer errorCode, String errorMsg, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? "" : urlPre,
            (mask & 2) != 0 ? new byte[0] : value,
            (mask & 4) != 0 ? Long.valueOf(0L) : expire,
            (mask & 8) != 0 ? Integer.valueOf(0) : errorCode,
            (mask & 16) != 0 ? "" : errorMsg);
   }

   public GenerateUserTempQrCodeResponse() {
      // 31 is binary 11111, so all five arguments take their defaults and no field starts null.
      this((String)null, (byte[])null, (Long)null, (Integer)null, (String)null, 31, (DefaultConstructorMarker)null);
   }

   public final Integer getErrorCode() {
      return this.errorCode;
   }

   public final String getErrorMsg() {
      return this.errorMsg;
   }

   public final Long getExpire() {
      return this.expire;
   }

   public final String getUrlPre() {
      return this.urlPre;
   }

   public final byte[] getValue() {
      return this.value;
   }

   public final void setErrorCode(Integer errorCode) {
      this.errorCode = errorCode;
   }

   public final void setErrorMsg(String errorMsg) {
      this.errorMsg = errorMsg;
   }

   public final void setExpire(Long expire) {
      this.expire = expire;
   }

   public final void setUrlPre(String urlPre) {
      this.urlPre = urlPre;
   }

   public final void setValue(byte[] value) {
      this.value = value;
   }

   public final QrCodeEntity toQrCodeEntity(String id) {
      QrCodeEntity entity = new QrCodeEntity();
      entity.setId(id);
      Long expire = this.expire;
      // A null expiry, from setExpire(null) or an explicit JSON null, is stored as 0.
      entity.setExpireTime(expire != null ? expire.longValue() : 0L);
      String urlPre = this.urlPre;
      // A null prefix becomes an empty string, so the entity never gets a null prefix.
      if (urlPre == null) {
         urlPre = "";
      }

      entity.setPreUrl(urlPre);
      byte[] value = this.value;
      // A null or zero-length value skips encoding, so setCode is never called.
      if (value != null && value.length != 0) {
         try {
            String code = com.blankj.utilcode.util.EncodeUtils.base64Encode2String(value);
            // Swap '/' and '+' for URL-safe characters.
            code = StringsKt.replace(StringsKt.replace(code, "/", "_", false), "+", "-", false);
            entity.setCode(code);
         } catch (Exception e) {
            // the code stays unset
         }
      }

      return entity;
   }
}
