/*
 * RecyclerView holder around an AtTextMessageSimpleBinding whose root is the item view; the
 * binding is stored in the constructor and read back through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.AtTextMessageSimpleBinding;

import org.jetbrains.annotations.NotNull;

public final class TipViewHolder extends RecyclerView.ViewHolder {
    private AtTextMessageSimpleBinding binding;

    public TipViewHolder(@NotNull AtTextMessageSimpleBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final AtTextMessageSimpleBinding getViewBinding() {
        return this.binding;
    }
}
