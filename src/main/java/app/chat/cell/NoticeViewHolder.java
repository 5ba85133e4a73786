/*
 * RecyclerView holder built on a RedPacketBinding: the binding's root becomes the item view, and
 * the binding itself stays available through getViewBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.RedPacketBinding;

import org.jetbrains.annotations.NotNull;

public final class NoticeViewHolder extends RecyclerView.ViewHolder {
    private final RedPacketBinding binding;

    public NoticeViewHolder(@NotNull RedPacketBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    @NotNull
    public final RedPacketBinding getViewBinding() {
        return this.binding;
    }
}
