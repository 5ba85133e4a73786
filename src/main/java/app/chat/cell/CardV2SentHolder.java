/*
 * Holds a LocationMessageBinding for one row; the base holder gets the binding's root as its item
 * view, and getViewBinding hands the binding back.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.LocationMessageBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardV2SentHolder extends RecyclerView.ViewHolder {
    private final LocationMessageBinding viewBinding;

    public CardV2SentHolder(LocationMessageBinding locationMessageBinding) {
        // A null binding throws on getRoot() before the check below can run.
        super(locationMessageBinding.getRoot());
        Intrinsics.checkNotNullParameter(locationMessageBinding, "viewBinding");
        this.viewBinding = locationMessageBinding;
    }

    public final LocationMessageBinding getViewBinding() {
        return this.viewBinding;
    }
}
