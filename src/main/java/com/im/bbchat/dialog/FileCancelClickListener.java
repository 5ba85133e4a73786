/*
 * Closes ImageOrFileFragment from its cancel button without touching either callback, using the
 * same tap guard as the album and document listeners.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Dismisses the fragment, ignoring clicks that come within delayMillis of the previous one.
public final class FileCancelClickListener implements android.view.View.OnClickListener {
   private long lastClickTime;
   final long delayMillis;
   final ImageOrFileFragment dialog;

   public FileCancelClickListener(long delayMillis, ImageOrFileFragment dialog) {
      this.delayMillis = delayMillis;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      long delay = this.delayMillis;
      if (delay == 0L) {
         this.dialog.dismiss();
      } else if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
         this.dialog.dismiss();
      }

      // Every tap moves the stamp forward, so with delay 600 a burst of taps 500 ms apart
      // dismisses only on the first tap.
      this.lastClickTime = SystemClock.elapsedRealtime();
   }
}
