package com.im.bbchat.dialog;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

/**
 * Runs the callback and then calls f on the dialog, but only when more than delayMillis have
 * passed since the previous click.
 */
public final class DebouncedClickListener implements View.OnClickListener {
  final long delayMillis;
  final Function0 callback;
  final SingleDialogCommon dialog;

  public DebouncedClickListener(long j, Function0 unitCallback, SingleDialogCommon singleDialogCommon) {
    this.delayMillis = j;
    this.callback = unitCallback;
    this.dialog = singleDialogCommon;
  }

  private long lastClickTime;

  @Override
  public void onClick(View view) {
    Intrinsics.checkNotNullParameter(view, "v");
    // A delay of 0 turns off the debounce, so every click fires.
    if (this.delayMillis == 0) {
      this.callback.invoke();
      this.dialog.dismiss();
      return;
    }

    if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delayMillis) {
      this.callback.invoke();
      this.dialog.dismiss();
    }
    // The time is stamped on ignored clicks too, so rapid repeated tapping keeps pushing the next
    // allowed click further out.
    this.lastClickTime = SystemClock.elapsedRealtime();
  }
}
