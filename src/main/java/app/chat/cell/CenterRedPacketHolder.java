/*
 * Keeps the red-packet view binding and passes its root to RecyclerView.ViewHolder, so the adapter
 * reaches cellView through getBinding on every bind.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.RedPacketCellBinding2;

public final class CenterRedPacketHolder extends RecyclerView.ViewHolder {
    private final RedPacketCellBinding2 binding;

    public CenterRedPacketHolder(@NonNull RedPacketCellBinding2 viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final RedPacketCellBinding2 getBinding() {
        return binding;
    }
}
