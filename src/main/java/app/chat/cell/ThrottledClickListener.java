/*
 * Forwards taps on a contact-card row's action button to its select box with performClick,
 * ignoring taps that come within throttleMs of the previous one. A throttle of zero forwards every
 * tap.
 */
package app.chat.cell;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ThrottledClickListener implements View.OnClickListener {
    private long lastClickTime;
    final ContactCardViewHolder holder;
    final long throttleMs;

    public ThrottledClickListener(long throttleMs, ContactCardViewHolder contactCardViewHolder) {
        this.throttleMs = throttleMs;
        this.holder = contactCardViewHolder;
    }

    @Override
    public void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        long throttle = this.throttleMs;
        if (throttle == 0) {
            // performClick runs the select box's own listener, which applies its own throttle
            // before toggling the selection.
            this.holder.getViewBinding().selectBox.performClick();
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > throttle) {
            this.holder.getViewBinding().selectBox.performClick();
        }
        // Updated on ignored taps as well, so continuous rapid tapping keeps being suppressed.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
