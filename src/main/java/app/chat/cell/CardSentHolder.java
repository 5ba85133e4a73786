/*
 * Keeps an ImageMessageItemBinding for a RecyclerView row, passing its root to the base holder as
 * the item view and returning the binding from getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.ImageMessageItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardSentHolder extends RecyclerView.ViewHolder {
    private final ImageMessageItemBinding viewBinding;

    public CardSentHolder(ImageMessageItemBinding imageMessageItemBinding) {
        // A null binding throws on getRoot() here, ahead of the null check.
        super(imageMessageItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(imageMessageItemBinding, "viewBinding");
        this.viewBinding = imageMessageItemBinding;
    }

    public final ImageMessageItemBinding getViewBinding() {
        return this.viewBinding;
    }
}
