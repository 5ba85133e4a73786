/*
 * Wraps a VideoMessageBubbleBinding for a RecyclerView row, storing the binding and making its
 * root the item view that the list displays.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.VideoMessageBubbleBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CardV2SentLiteHolder extends RecyclerView.ViewHolder {
    private final VideoMessageBubbleBinding viewBinding;

    public CardV2SentLiteHolder(VideoMessageBubbleBinding videoMessageBubbleBinding) {
        // super(...) must run first, so getRoot() on a null argument fails before the Kotlin null
        // check.
        super(videoMessageBubbleBinding.getRoot());
        Intrinsics.checkNotNullParameter(videoMessageBubbleBinding, "viewBinding");
        this.viewBinding = videoMessageBubbleBinding;
    }

    public final VideoMessageBubbleBinding getViewBinding() {
        return this.viewBinding;
    }
}
