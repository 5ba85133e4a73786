/*
 * Keeps a CardV2MessageBinding2 and gives its root to RecyclerView.ViewHolder, so an adapter can
 * reach the card's child views via getBinding when binding.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CardV2MessageBinding2;

public final class ReceiverMessageHolder extends RecyclerView.ViewHolder {

    private final CardV2MessageBinding2 binding;

    public ReceiverMessageHolder(@NonNull CardV2MessageBinding2 viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final CardV2MessageBinding2 getBinding() {
        return binding;
    }
}
