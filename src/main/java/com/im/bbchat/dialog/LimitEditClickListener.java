/*
 * Handles taps on GroupQrLimitDialog's limit input, where initView registers it. It makes the
 * field focusable, moves the cursor after the text and asks for the soft keyboard, guarded against
 * rapid repeat taps.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.KeyboardUtils;

import ui.binding.DialogGroupQrLimitBinding;

// Focuses the limit input and shows the keyboard, ignoring clicks that come within delayMillis of the previous one.
public final class LimitEditClickListener implements android.view.View.OnClickListener {
   private long lastClickTime;
   final long delayMillis;
   final GroupQrLimitDialog dialog;

   public LimitEditClickListener(long delayMillis, GroupQrLimitDialog dialog) {
      this.delayMillis = delayMillis;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      long delay = this.delayMillis;
      // Both cursor and end end up as the text length, or 0 when the text is null; each branch
      // uses one of them.
      int cursor = 0;
      int end;
      if (delay == 0L) {
         ((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.setFocusable(true);
         CharSequence text = ((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.getText();
         if (text != null) {
            end = text.length();
         } else {
            end = 0;
         }

         ((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.setSelection(end);
         // v is the tapped input itself, so the keyboard is requested for the field that was just
         // positioned.
         KeyboardUtils.showSoftInput(v);
      } else if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
         ((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.setFocusable(true);
         CharSequence text = ((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.getText();
         if (text != null) {
            cursor = text.length();
         }

         ((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.setSelection(cursor);
         KeyboardUtils.showSoftInput(v);
      }

      // Stamped after each tap, so a tap acts only once delayMillis has passed with no earlier
      // tap.
      this.lastClickTime = SystemClock.elapsedRealtime();
   }
}
