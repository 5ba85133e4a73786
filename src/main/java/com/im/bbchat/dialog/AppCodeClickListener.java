/*
 * Handles taps on the app-code row of SmsCodeTypeChangeDialog by checking its ivApp box,
 * unchecking ivSms, running the dialog's appCodeClick callback and dismissing the dialog. Taps
 * that come within delayMillis of the previous tap are dropped, and a delay of zero turns that
 * guard off.
 */
package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class AppCodeClickListener implements View.OnClickListener {
  final long delayMillis;

  final SmsCodeTypeChangeDialog dialog;

  public AppCodeClickListener(long j, SmsCodeTypeChangeDialog smsCodeTypeChangeDialog) {
    this.delayMillis = j;
    this.dialog = smsCodeTypeChangeDialog;
  }

  private long lastClickTime;

  @Override
  public void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    if (this.delayMillis == 0) {
      CompoundButton acbApp = this.dialog.ivApp;
      if (acbApp != null) acbApp.setChecked(true);

      CompoundButton acbSms = this.dialog.ivSms;
      if (acbSms != null) acbSms.setChecked(false);

      this.dialog.appCodeClick.invoke();
      this.dialog.dismiss();
      return;
    }

    if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
      CompoundButton acbApp = this.dialog.ivApp;
      if (acbApp != null) acbApp.setChecked(true);

      CompoundButton acbSms = this.dialog.ivSms;
      if (acbSms != null) acbSms.setChecked(false);

      this.dialog.appCodeClick.invoke();
      this.dialog.dismiss();
    }
    // This time is stored on every tap, dropped ones included. With 600 ms, a tap at 1000 acts,
    // taps at 1400 and 1900 are ignored, and the next tap acts only after 2500.
    this.lastClickTime = SystemClock.elapsedRealtime();
  }
}
