/*
 * Wraps a VideoMessageCellBinding2 as a RecyclerView row, using the binding's root as the item
 * view and exposing the binding through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.VideoMessageCellBinding2;

import kotlin.jvm.internal.Intrinsics;

public final class CardCenterV2Holder extends RecyclerView.ViewHolder {
    private final VideoMessageCellBinding2 viewBinding;

    public CardCenterV2Holder(VideoMessageCellBinding2 videoMessageCellBinding2) {
        // A null argument throws here on getRoot(), before the null check runs.
        super(videoMessageCellBinding2.getRoot());
        Intrinsics.checkNotNullParameter(videoMessageCellBinding2, "viewBinding");
        this.viewBinding = videoMessageCellBinding2;
    }

    public final VideoMessageCellBinding2 getViewBinding() {
        return this.viewBinding;
    }
}
