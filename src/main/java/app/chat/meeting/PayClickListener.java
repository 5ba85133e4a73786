/*
 * Click handler for pay-message cells that dispatches the clicked cell's current item. It ignores
 * a click that arrives within delay milliseconds of the previous click; a delay of 0 lets every
 * click through.
 */
package app.chat.meeting;

import android.os.SystemClock;
import android.view.View;

public final class PayClickListener implements View.OnClickListener {
    final long delay;
    final PayMessageViewHolder holder;
    private long lastClickTime;

    public PayClickListener(long delay, PayMessageViewHolder viewHolder) {
        this.delay = delay;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (this.delay == 0L) {
            holder.dispatchEvent(
                    v,
                    this.holder.getLayoutPosition(),
                    holder.getItem(this.holder.getLayoutPosition()),
                    false
            );
        } else {
            // With delay 400, clicks at 5000 and 5300 ms elapsed time dispatch only the first; the
            // initial lastClickTime of 0 lets the first click pass.
            if (SystemClock.elapsedRealtime() - this.lastClickTime > this.delay) {
                holder.dispatchEvent(
                        v,
                        this.holder.getLayoutPosition(),
                        holder.getItem(this.holder.getLayoutPosition()),
                        false
                );
            }
            // The time is recorded for ignored clicks as well, so the quiet gap must follow the
            // latest click.
            this.lastClickTime = SystemClock.elapsedRealtime();
        }
    }
}
