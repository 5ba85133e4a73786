/*
 * Holds the CardMessageBinding for one card row, so the adapter can reach its child views
 * directly; the binding's root becomes the item view.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CardMessageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardCenterHolder extends RecyclerView.ViewHolder {
    private final CardMessageBinding viewBinding;

    public CardCenterHolder(CardMessageBinding cardMessageBinding) {
        // Java runs super first, so a null binding fails on getRoot() before the Kotlin check
        // below.
        super(cardMessageBinding.getRoot());
        Intrinsics.checkNotNullParameter(cardMessageBinding, "viewBinding");
        this.viewBinding = cardMessageBinding;
    }

    public final CardMessageBinding getViewBinding() {
        return this.viewBinding;
    }
}
