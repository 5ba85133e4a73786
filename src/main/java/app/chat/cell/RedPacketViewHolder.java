/*
 * Holder used by RedPacketMessageCell; it passes the RedPacketCellBinding root to RecyclerView and
 * exposes the binding through getBinding for the cell's bind steps.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.RedPacketCellBinding;

import org.jetbrains.annotations.NotNull;

public final class RedPacketViewHolder extends RecyclerView.ViewHolder {
    private final RedPacketCellBinding binding;

    public RedPacketViewHolder(@NotNull RedPacketCellBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    @NotNull
    public final RedPacketCellBinding getBinding() {
        return this.binding;
    }
}
