/*
 * Row holder built on the root of a CenterMessageBinding2; getBinding returns that same binding so
 * adapters can reach its views.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.CenterMessageBinding2;

public final class CenterTextHolder extends RecyclerView.ViewHolder {
    private final CenterMessageBinding2 binding;

    public CenterTextHolder(CenterMessageBinding2 viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final CenterMessageBinding2 getBinding() {
        return binding;
    }
}
