/*
 * Wraps a FileMessageBinding for RecyclerView: the binding's root becomes the item view, and
 * getViewBinding returns the binding so its child views can be set while binding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.FileMessageBinding;

import org.jetbrains.annotations.NotNull;

public final class SystemMessageViewHolder extends RecyclerView.ViewHolder {
    private final FileMessageBinding binding;

    public SystemMessageViewHolder(@NotNull FileMessageBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    @NotNull
    public final FileMessageBinding getViewBinding() {
        return this.binding;
    }
}
