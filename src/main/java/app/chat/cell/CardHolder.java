/*
 * Ties one CardMessageBinding3 to a RecyclerView row; the binding's root view is the item view,
 * and the binding stays reachable through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CardMessageBinding3;

import kotlin.jvm.internal.Intrinsics;

public final class CardHolder extends RecyclerView.ViewHolder {
    private final CardMessageBinding3 viewBinding;

    public CardHolder(CardMessageBinding3 cardMessageBinding3) {
        // The super call needs the root first, so the null check below only runs for a non-null
        // binding.
        super(cardMessageBinding3.getRoot());
        Intrinsics.checkNotNullParameter(cardMessageBinding3, "viewBinding");
        this.viewBinding = cardMessageBinding3;
    }

    public final CardMessageBinding3 getViewBinding() {
        return this.viewBinding;
    }
}
