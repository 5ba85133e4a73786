/*
 * Handles taps on the document button of ImageOrFileFragment. The document callback is fetched
 * through the fragment's static accessor and invoked when non-null, and the fragment is dismissed
 * in either case, behind a tap guard.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

// Runs the document callback and dismisses, ignoring clicks that come within delayMillis of the previous one.
public final class DocumentClickListener implements android.view.View.OnClickListener {
   private long lastClickTime;
   final long delayMillis;
   final ImageOrFileFragment dialog;

   public DocumentClickListener(long delayMillis, ImageOrFileFragment dialog) {
      this.delayMillis = delayMillis;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      long delay = this.delayMillis;
      Function0 callback;
      // A zero delay skips the clock check entirely, so every tap acts.
      if (delay == 0L) {
         callback = ImageOrFileFragment.getDocumentCallback(this.dialog);
         if (callback != null) {
            callback.invoke();
         }

         this.dialog.dismiss();
      } else if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
         callback = ImageOrFileFragment.getDocumentCallback(this.dialog);
         if (callback != null) {
            callback.invoke();
         }

         this.dialog.dismiss();
      }

      // lastClickTime starts at 0, so the first tap acts whenever elapsedRealtime, the time since
      // boot, already exceeds delayMillis. After that every tap, acted on or not, resets the
      // stamp.
      this.lastClickTime = SystemClock.elapsedRealtime();
   }
}
