/*
 * Handles the no-limit button of GroupQrLimitDialog. It reads onFinish through the dialog's static
 * accessor, passes it -1 without looking at the typed text, and dismisses the dialog even when no
 * callback is set.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

// Passes -1 (no limit) to the callback, ignoring clicks that come within delayMillis of the previous one.
public final class NoLimitClickListener implements android.view.View.OnClickListener {
   private long lastClickTime;
   final long delayMillis;
   final GroupQrLimitDialog dialog;

   public NoLimitClickListener(long delayMillis, GroupQrLimitDialog dialog) {
      this.delayMillis = delayMillis;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      long delay = this.delayMillis;
      Function1 onFinish;
      if (delay == 0L) {
         onFinish = GroupQrLimitDialog.getOnFinish(this.dialog);
         if (onFinish != null) {
            onFinish.invoke(-1);
         }

         this.dialog.dismiss();
      } else if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
         onFinish = GroupQrLimitDialog.getOnFinish(this.dialog);
         if (onFinish != null) {
            onFinish.invoke(-1);
         }

         this.dialog.dismiss();
      }

      // Updated on ignored taps too, so with delay 600, taps every 400 ms act only once.
      this.lastClickTime = SystemClock.elapsedRealtime();
   }
}
