package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Dismisses the dialog, ignoring clicks that come within delayMillis of the previous one.
public final class CancelClickListener implements android.view.View.OnClickListener {
   private long lastClickTime;
   final long delayMillis;
   final GroupQrLimitDialog dialog;

   public CancelClickListener(long delayMillis, GroupQrLimitDialog dialog) {
      this.delayMillis = delayMillis;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      // A delay of 0 turns off the repeat-tap filter.
      long delay = this.delayMillis;
      if (delay == 0L) {
         this.dialog.dismiss();
      } else if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
         this.dialog.dismiss();
      }

      // The time is stored on every tap, even an ignored one, so steady tapping keeps extending
      // the quiet period.
      this.lastClickTime = SystemClock.elapsedRealtime();
   }
}
