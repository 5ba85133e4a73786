/*
 * RecyclerView holder whose item view is the root of an AtTextMessageItemBinding; the binding is
 * kept so callers can reach its child views through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.AtTextMessageItemBinding;

public final class MessageCellViewHolder extends RecyclerView.ViewHolder {
    private final AtTextMessageItemBinding binding;

    public MessageCellViewHolder(AtTextMessageItemBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final AtTextMessageItemBinding getViewBinding() {
        return this.binding;
    }
}
