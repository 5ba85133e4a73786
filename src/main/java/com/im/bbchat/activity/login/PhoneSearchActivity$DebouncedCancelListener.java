package com.im.bbchat.activity.login;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

// Clears and closes the search; clicks within the interval of the last one are ignored, an interval of 0 disables this.
public final class PhoneSearchActivity$DebouncedCancelListener implements View.OnClickListener {
  /**
   * Zero at start, so the first click always passes unless uptime is below the interval.
   */
  private long lastClickTime;
  final long interval;
  final PhoneSearchActivity activity;

  public PhoneSearchActivity$DebouncedCancelListener(long interval, PhoneSearchActivity phoneSearchActivity) {
    this.interval = interval;
    this.activity = phoneSearchActivity;
  }

  @Override
  public void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    if (interval == 0L) {
      PhoneSearchActivity.access$clearAndFinish(activity);
      return;
    }
    // Every click, ignored or not, restarts the window, so steady tapping faster than the interval
    // closes the screen only once.
    if (SystemClock.elapsedRealtime() - this.lastClickTime > interval) {
      PhoneSearchActivity.access$clearAndFinish(activity);
    }
    this.lastClickTime = SystemClock.elapsedRealtime();
  }
}
