/*
 * Wraps a ChatSendingItemBinding, giving its root view to RecyclerView.ViewHolder and exposing the
 * binding through getViewBinding for whichever adapter binds it.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.ChatSendingItemBinding;

public final class GenericBindingHolder extends RecyclerView.ViewHolder {

    private final ChatSendingItemBinding binding;

    public GenericBindingHolder(@NonNull ChatSendingItemBinding viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final ChatSendingItemBinding getViewBinding() {
        return binding;
    }
}
