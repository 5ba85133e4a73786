/*
 * Request body asking about a QR code. It carries a type string, written as "qr_type", and the
 * code as an int array, written as "code". Neither value is validated here.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class QrCodeInfoRequest {
   @SerializedName("qr_type")
   private String qrType;
   private int[] code;

   public QrCodeInfoRequest(String qrType, int[] code) {
      this.qrType = qrType;
      this.code = code;
   }

   public final int[] getCode() {
      return this.code;
   }

   public final String getQrType() {
      return this.qrType;
   }

   public final void setCode(int[] code) {
      this.code = code;
   }

   public final void setQrType(String qrType) {
      this.qrType = qrType;
   }
}
