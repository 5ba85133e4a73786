/*
 * Gives RecyclerView the root of a SimpleTextBinding as the item view and keeps the binding in a
 * private field.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.SimpleTextBinding;

import org.jetbrains.annotations.NotNull;

public final class UnknownCenterViewHolder extends RecyclerView.ViewHolder {
    private final SimpleTextBinding binding;

    public UnknownCenterViewHolder(@NotNull SimpleTextBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }
}
