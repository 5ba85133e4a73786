/*
 * Holds the CardMessageBinding2 used by CardReceivedAdapter, making its root the item view so
 * binds can reach the check box, cover, avatar and cell view.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CardMessageBinding2;

import kotlin.jvm.internal.Intrinsics;

public final class CardReceivedHolder extends RecyclerView.ViewHolder {
    private final CardMessageBinding2 viewBinding;

    public CardReceivedHolder(CardMessageBinding2 cardMessageBinding2) {
        // super must come first, so a null binding throws on getRoot() before the check.
        super(cardMessageBinding2.getRoot());
        Intrinsics.checkNotNullParameter(cardMessageBinding2, "viewBinding");
        this.viewBinding = cardMessageBinding2;
    }

    public final CardMessageBinding2 getViewBinding() {
        return this.viewBinding;
    }
}
