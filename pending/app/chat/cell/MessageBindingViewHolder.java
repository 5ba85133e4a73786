/*
 * Wraps a generated MessageBinding in a RecyclerView row holder, handing its root view to the base
 * class and keeping the binding so callers can reach child views directly.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import binding.MessageBinding;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MessageBindingViewHolder extends RecyclerView.ViewHolder {
    private final MessageBinding viewBinding;

    public MessageBindingViewHolder(@NotNull MessageBinding viewBinding) {
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        this.viewBinding = viewBinding;
    }

    /**
     * Returns the same binding given to the constructor, so every call sees the views of this one
     * row.
     */
    public final MessageBinding getViewBinding() {
        return this.viewBinding;
    }
}
