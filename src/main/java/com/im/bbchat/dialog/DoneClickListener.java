/*
 * Confirms the number typed into GroupQrLimitDialog's limit field.
 * ConversationCache.isInvalidLimit checks the text against the dialog's limit argument. Rejected
 * input shows a toast naming that limit and leaves the dialog open. Accepted input is converted to
 * an int, handed to the dialog's onFinish callback, and the dialog is dismissed.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;

import ui.binding.DialogGroupQrLimitBinding;

import util.ConversationCache;
import app.util.ToastHelper;

import kotlin.jvm.functions.Function1;

// Passes the entered limit to the callback, ignoring clicks that come within delayMillis of the previous one.
public final class DoneClickListener implements android.view.View.OnClickListener {
   private long lastClickTime;
   final long delayMillis;
   final GroupQrLimitDialog dialog;

   public DoneClickListener(long delayMillis, GroupQrLimitDialog dialog) {
      this.delayMillis = delayMillis;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      Intrinsics.checkNotNullParameter(v, "v");
      long delay = this.delayMillis;
      Integer count = null;
      if (delay == 0L) {
         // String.valueOf turns a null Editable into the text "null" instead of failing, so the
         // validator always receives a string.
         String num = String.valueOf(((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.getText());
         if (ConversationCache.isInvalidLimit(GroupQrLimitDialog.getLimit(this.dialog), num)) {
            ToastHelper toast = ToastHelper.instance;
            String message = StringUtils.getString(R.string.error_remind_100021_set_invite_link_failed, new Object[]{String.valueOf(GroupQrLimitDialog.getLimit(this.dialog))});
            toast.showShortToast(message);
         } else {
            // Reached only after isInvalidLimit returned false, and the number is parsed from the
            // same text that was just validated.
            count = ConversationCache.toBigNumber(num).intValueExact();
            Function1 onFinish = GroupQrLimitDialog.getOnFinish(this.dialog);
            if (onFinish != null) {
               onFinish.invoke(count);
            }

            // The dialog is dismissed only on accepted input, so the user can correct a rejected
            // value in place.
            this.dialog.dismiss();
         }
      } else if (SystemClock.elapsedRealtime() - this.lastClickTime > delay) {
         String num = String.valueOf(((DialogGroupQrLimitBinding)this.dialog.getBinding()).etDialogGroupQrLimit.getText());
         if (ConversationCache.isInvalidLimit(GroupQrLimitDialog.getLimit(this.dialog), num)) {
            ToastHelper toast = ToastHelper.instance;
            String message = StringUtils.getString(R.string.error_remind_100021_set_invite_link_failed, new Object[]{String.valueOf(GroupQrLimitDialog.getLimit(this.dialog))});
            toast.showShortToast(message);
         } else {
            count = ConversationCache.toBigNumber(num).intValueExact();
            Function1 onFinish = GroupQrLimitDialog.getOnFinish(this.dialog);
            if (onFinish != null) {
               onFinish.invoke(count);
            }

            this.dialog.dismiss();
         }
      }

      // Stamped on every tap, including those inside the window, so repeated taps stay ignored
      // until delayMillis passes with no tap at all.
      this.lastClickTime = SystemClock.elapsedRealtime();
   }
}
