/*
 * Wraps a FileMessageCellBinding for RecyclerView, passing its root as the item view and keeping
 * the binding so bind code can reach child views through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.FileMessageCellBinding;

import org.jetbrains.annotations.NotNull;

public final class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {
    private final FileMessageCellBinding binding;

    public ReceivedMessageViewHolder(@NotNull FileMessageCellBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    @NotNull
    public final FileMessageCellBinding getViewBinding() {
        return this.binding;
    }
}
