package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CardMessageBinding;

import checks.NullChecks;

/**
 * Holds the CardMessageBinding inflated by CardCenterAdapter.
 */
public final class CardCenterHolder extends RecyclerView.ViewHolder {
    private final CardMessageBinding viewBinding;

    public CardCenterHolder(CardMessageBinding cardMessageBinding) {
        super(cardMessageBinding.getRoot());
        NullChecks.checkParameterNotNull(cardMessageBinding, "viewBinding");
        this.viewBinding = cardMessageBinding;
    }

    public final CardMessageBinding getViewBinding() {
        return this.viewBinding;
    }
}
