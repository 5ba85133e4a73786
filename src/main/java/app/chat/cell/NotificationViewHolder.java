/*
 * Wraps a generated TextGroupBinding as a RecyclerView row holder for notification messages,
 * giving its root view to the base class and keeping the binding for the adapter's label updates.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.TextGroupBinding;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    private final TextGroupBinding viewBinding;

    public NotificationViewHolder(@NotNull TextGroupBinding viewBinding) {
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        this.viewBinding = viewBinding;
    }

    /**
     * Returns the binding whose labels NotificationMessageAdapter fills or clears on every bind.
     */
    public final TextGroupBinding getViewBinding() {
        return this.viewBinding;
    }
}
