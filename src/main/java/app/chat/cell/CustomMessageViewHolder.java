/*
 * Holds the inflated CustomMessageBinding and hands its root view to RecyclerView, so cells reach
 * child views such as itemBox through getBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CustomMessageBinding;

import org.jetbrains.annotations.NotNull;

public final class CustomMessageViewHolder extends RecyclerView.ViewHolder {
    private final CustomMessageBinding binding;

    public CustomMessageViewHolder(@NotNull CustomMessageBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    @NotNull
    public final CustomMessageBinding getBinding() {
        return this.binding;
    }
}
