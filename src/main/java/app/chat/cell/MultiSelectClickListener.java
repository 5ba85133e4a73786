/*
 * Toggles one message's multi-select state when a contact-card row's select box is tapped, and
 * drops taps that come too soon after the previous one. The button's selected flag is flipped
 * first, and that new flag then decides whether the message is added to or removed from the shared
 * SelectionState singleton, which keeps the flag and the set in step. A throttle of zero handles
 * every tap.
 */
package app.chat.cell;

import android.os.SystemClock;
import android.view.View;

import app.chat.MessageVo;
import kotlin.jvm.internal.Intrinsics;

import com.im.sdk.view.message.widget.IMChatMessageMultipleSelectObserver;

import org.jetbrains.annotations.NotNull;

public final class MultiSelectClickListener implements View.OnClickListener {
    private long lastClickTime;
    final MessageVo message;
    final ContactCardViewHolder holder;
    final long throttleMs;

    public MultiSelectClickListener(long throttleMs, ContactCardViewHolder contactCardViewHolder, MessageVo messageVo) {
        this.throttleMs = throttleMs;
        this.holder = contactCardViewHolder;
        this.message = messageVo;
    }

    @Override
    public void onClick(@NotNull android.view.View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        long throttle = this.throttleMs;
        if (throttle == 0) {
            View appCompatImageButton = this.holder.getViewBinding().actionButton;
            // Select only when currently unselected and the selection limit is not reached.
            appCompatImageButton.setSelected(!appCompatImageButton.isSelected() && !IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull() && !appCompatImageButton.isSelected());
            // Example: an unselected button with room left becomes selected and the message is
            // added. An unselected button with a full selection stays unselected, and
            // removeMessage runs for a message never added. A selected button becomes unselected
            // and the message is removed.
            if (this.holder.getViewBinding().actionButton.isSelected()) {
                IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(this.message);
            } else {
                IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(this.message);
            }
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > throttle) {
            View appCompatImageButton = this.holder.getViewBinding().actionButton;
            appCompatImageButton.setSelected(!appCompatImageButton.isSelected() && !IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.isSelectionFull() && !appCompatImageButton.isSelected());
            if (this.holder.getViewBinding().actionButton.isSelected()) {
                IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.addMessage(this.message);
            } else {
                IMChatMessageMultipleSelectObserver.SelectionState.INSTANCE.removeMessage(this.message);
            }
        }
        // This is updated on dropped taps too, so steady rapid tapping keeps being dropped. With a
        // 400 ms throttle and taps at 1000, 1300 and 1600 ms, only the first is handled, because
        // each later gap is 300 ms measured from the previous tap.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
