/*
 * Keeps a LocationMessageSelectBinding for one list row; its root becomes the holder's item view,
 * and getViewBinding returns the same instance for reaching child views.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.LocationMessageSelectBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardLiteHolder extends RecyclerView.ViewHolder {
    private final LocationMessageSelectBinding viewBinding;

    public CardLiteHolder(LocationMessageSelectBinding locationMessageSelectBinding) {
        // Because super comes first, a null binding throws on getRoot() before the parameter check
        // is reached.
        super(locationMessageSelectBinding.getRoot());
        Intrinsics.checkNotNullParameter(locationMessageSelectBinding, "viewBinding");
        this.viewBinding = locationMessageSelectBinding;
    }

    public final LocationMessageSelectBinding getViewBinding() {
        return this.viewBinding;
    }
}
