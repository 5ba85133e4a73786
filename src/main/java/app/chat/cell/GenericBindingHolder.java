package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.ChatSendingItemBinding;

/**
 * Keeps one ChatSendingItemBinding (the mass-message row) together with its root view.
 */
public final class GenericBindingHolder extends RecyclerView.ViewHolder {
    private final ChatSendingItemBinding viewBinding;

    public GenericBindingHolder(ChatSendingItemBinding viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    public final ChatSendingItemBinding getViewBinding() {
        return viewBinding;
    }
}
