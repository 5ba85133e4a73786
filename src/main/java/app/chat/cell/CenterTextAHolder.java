/*
 * Row holder that keeps the CenterMessageBinding whose root view it was built on, so adapters
 * reach the cell's views through getBinding.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CenterMessageBinding;

public final class CenterTextAHolder extends RecyclerView.ViewHolder {
    private final CenterMessageBinding binding;

    public CenterTextAHolder(CenterMessageBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final CenterMessageBinding getBinding() {
        return binding;
    }
}
