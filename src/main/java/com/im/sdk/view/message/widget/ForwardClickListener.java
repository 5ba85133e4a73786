/*
 * Forwards taps on the forward button to onForward with the same throttling as the delete
 * listener: a tap passes only after a gap longer than interval since the previous one, and
 * interval 0 passes every tap.
 */
package com.im.sdk.view.message.widget;

import android.os.SystemClock;
import android.view.View;

import org.jetbrains.annotations.NotNull;

 public final class ForwardClickListener implements View.OnClickListener {
    private long lastClickTime;
    final long interval;
    final IMSelectMessageOperatorView operatorView;

    public ForwardClickListener(long interval, IMSelectMessageOperatorView operatorView) {
        this.interval = interval;
        this.operatorView = operatorView;
    }


     @Override
     public void onClick(@NotNull View v) {
         if (this.interval == 0L) {
               if  (this.operatorView.onForward != null) {
                  this.operatorView.onForward.onClick();
              }
         } else {
             // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first tap
             // passes once the device has been up longer than interval; onForward is read at tap
             // time, so a later setter call takes effect.
             if (SystemClock.elapsedRealtime() - this.lastClickTime > this.interval && this.operatorView.onForward != null) {
                     this.operatorView.onForward.onClick();
                 }

                 this.lastClickTime = SystemClock.elapsedRealtime();
             }
    }

}
