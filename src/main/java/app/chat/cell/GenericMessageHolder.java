/*
 * Wraps a VirtualCurrencyTransferMessageBinding: its root becomes the RecyclerView item view, and
 * getViewBinding lets an adapter reach the child views when binding or rebinding.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.VirtualCurrencyTransferMessageBinding;

public final class GenericMessageHolder extends RecyclerView.ViewHolder {

    private final VirtualCurrencyTransferMessageBinding binding;

    public GenericMessageHolder(@NonNull VirtualCurrencyTransferMessageBinding viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final VirtualCurrencyTransferMessageBinding getViewBinding() {
        return binding;
    }
}
