/*
 * Keeps the meeting-message binding and hands its root to RecyclerView.ViewHolder, so the adapter
 * reaches cellView and the selection views through getBinding.
 */
package app.chat.cell;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.MeetingMessageBinding;

public final class MeetingReceivedHolder extends RecyclerView.ViewHolder {

    private final MeetingMessageBinding binding;

    public MeetingReceivedHolder(@NonNull MeetingMessageBinding viewBinding) {
        super(viewBinding.getRoot());
        binding = viewBinding;
    }

    public final MeetingMessageBinding getBinding() {
        return binding;
    }
}
