/*
 * Reply carrying just a primitive int status, which stays 0 if the reply omits it.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class UpdateGroupNameResponse {
   private int status;

   public final int getStatus() {
      return this.status;
   }

   public final void setStatus(int status) {
      this.status = status;
   }
}
