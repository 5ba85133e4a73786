/*
 * Request body for joining a group, pairing an id with a QR code held as an int array. The id is
 * written under its field name and the code under "qr_code".
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class JoinGroupRequest {
   private String id;
   @SerializedName("qr_code")
   private int[] qrCode;

   public JoinGroupRequest(String id, int[] qrCode) {
      this.id = id;
      this.qrCode = qrCode;
   }

   public final String getId() {
      return this.id;
   }

   public final int[] getQrCode() {
      return this.qrCode;
   }

   public final void setId(String id) {
      this.id = id;
   }

   public final void setQrCode(int[] qrCode) {
      this.qrCode = qrCode;
   }
}
