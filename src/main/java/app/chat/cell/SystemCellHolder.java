/*
 * Row holder wrapping a VoiceMessageBinding2 and its root view; getViewBinding returns the same
 * binding instance used to build it.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.VoiceMessageBinding2;

public final class SystemCellHolder extends RecyclerView.ViewHolder {
    private final VoiceMessageBinding2 binding;

    public SystemCellHolder(VoiceMessageBinding2 viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final VoiceMessageBinding2 getViewBinding() {
        return binding;
    }
}
