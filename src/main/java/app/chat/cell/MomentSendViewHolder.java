/*
 * Wraps a generated MomentCellBinding2 as a RecyclerView row holder, passing its root view to the
 * base class and keeping the binding so callers can reach child views through the getter.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.MomentCellBinding2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MomentSendViewHolder extends RecyclerView.ViewHolder {
    private final MomentCellBinding2 viewBinding;

    public MomentSendViewHolder(@NotNull MomentCellBinding2 viewBinding) {
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        this.viewBinding = viewBinding;
    }

    public final MomentCellBinding2 getViewBinding() {
        return this.viewBinding;
    }
}
