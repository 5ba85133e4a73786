/*
 * Wraps an UnknownMessageItemBinding as one RecyclerView row; its root is handed to the base
 * holder, and getViewBinding exposes the same binding object.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.UnknownMessageItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardSentV2Holder extends RecyclerView.ViewHolder {
    private final UnknownMessageItemBinding viewBinding;

    public CardSentV2Holder(UnknownMessageItemBinding unknownMessageItemBinding) {
        // Java requires super first, so the null check only runs once getRoot() has succeeded.
        super(unknownMessageItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(unknownMessageItemBinding, "viewBinding");
        this.viewBinding = unknownMessageItemBinding;
    }

    public final UnknownMessageItemBinding getViewBinding() {
        return this.viewBinding;
    }
}
