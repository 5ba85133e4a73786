/*
 * Holds the inflated pay-message binding and gives its root to RecyclerView.ViewHolder, so the
 * adapter can reach child views through getBinding after recycling.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CenterPayMessageBinding;

public final class CenterPayHolder extends RecyclerView.ViewHolder {

    private final CenterPayMessageBinding binding;

    public CenterPayHolder(@NonNull CenterPayMessageBinding viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final CenterPayMessageBinding getBinding() {
        return binding;
    }
}
