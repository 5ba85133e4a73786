/*
 * Wraps an ImageSelectItemBinding for one RecyclerView row; the root is the item view, and
 * getViewBinding returns the stored binding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.ImageSelectItemBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardReceivedLiteHolder extends RecyclerView.ViewHolder {
    private final ImageSelectItemBinding viewBinding;

    public CardReceivedLiteHolder(ImageSelectItemBinding imageSelectItemBinding) {
        // A null argument fails on getRoot() in the super call, before the Kotlin null check.
        super(imageSelectItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(imageSelectItemBinding, "viewBinding");
        this.viewBinding = imageSelectItemBinding;
    }

    public final ImageSelectItemBinding getViewBinding() {
        return this.viewBinding;
    }
}
