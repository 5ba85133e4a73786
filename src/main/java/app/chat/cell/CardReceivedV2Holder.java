/*
 * Stores an UnknownMessageSimpleBinding alongside its root, which serves as the row's item view;
 * callers reach child views through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.UnknownMessageSimpleBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardReceivedV2Holder extends RecyclerView.ViewHolder {
    private final UnknownMessageSimpleBinding viewBinding;

    public CardReceivedV2Holder(UnknownMessageSimpleBinding unknownMessageSimpleBinding) {
        // Because super runs first, getRoot() on a null binding throws before the parameter check
        // below.
        super(unknownMessageSimpleBinding.getRoot());
        Intrinsics.checkNotNullParameter(unknownMessageSimpleBinding, "viewBinding");
        this.viewBinding = unknownMessageSimpleBinding;
    }

    public final UnknownMessageSimpleBinding getViewBinding() {
        return this.viewBinding;
    }
}
