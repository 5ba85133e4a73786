/*
 * Row holder built on a VoiceMessageDetailBinding's root; getBinding returns that binding so the
 * adapter can style and bind the voice cell.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.VoiceMessageDetailBinding;

public final class VoiceReceivedHolder extends RecyclerView.ViewHolder {
    private final VoiceMessageDetailBinding binding;

    public VoiceReceivedHolder(VoiceMessageDetailBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final VoiceMessageDetailBinding getBinding() {
        return binding;
    }
}
