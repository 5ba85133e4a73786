/*
 * Wired to the search clear button with a 600 ms interval. Emptying the field through the binding
 * re-runs the activity's text watcher, which resets the list and hides this button.
 */
package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Clears the search input; clicks within the interval of the last one are ignored, an interval of 0 disables this.
public final class PhoneSearchActivity$DebouncedClearListener implements View.OnClickListener {
  private long lastClickTime;
  final long interval;
  final PhoneSearchActivity activity;

  public PhoneSearchActivity$DebouncedClearListener(long interval, PhoneSearchActivity phoneSearchActivity) {
    this.interval = interval;
    this.activity = phoneSearchActivity;
  }

  @Override
  public void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    if (interval == 0L) {
      PhoneSearchActivity.access$getBinding$p(activity).etGlobalSearchContent.setText("");
      return;
    }
    if (SystemClock.elapsedRealtime() - this.lastClickTime > interval) {
      PhoneSearchActivity.access$getBinding$p(activity).etGlobalSearchContent.setText("");
    }
    // The time is stored on every click, even ignored ones. With 600 ms, taps at 1000, 1500 and
    // 2200 ms clear only on the first and third.
    this.lastClickTime = SystemClock.elapsedRealtime();
  }
}
