/*
 * Row holder over a MomentCellBinding's root; getBinding exposes that binding for the adapter's
 * selection and content views.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.MomentCellBinding;

public final class MomentHolder extends RecyclerView.ViewHolder {
    private final MomentCellBinding binding;

    public MomentHolder(MomentCellBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final MomentCellBinding getBinding() {
        return binding;
    }
}
