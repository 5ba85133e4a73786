/*
 * Request body carrying a group QR code as an int array, which Gson writes under the field name
 * "code".
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class GetGroupQrCodeV2Request {
   private int[] code;

   public GetGroupQrCodeV2Request(int[] code) {
      this.code = code;
   }

   public final int[] getCode() {
      return this.code;
   }

   public final void setCode(int[] code) {
      this.code = code;
   }
}
