/*
 * Row holder wrapping a MeetingMessageItemBinding and its root view; getViewBinding gives callers
 * that same binding to reach the row's views.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.MeetingMessageItemBinding;

public final class TextCellHolder extends RecyclerView.ViewHolder {
    private final MeetingMessageItemBinding binding;

    public TextCellHolder(MeetingMessageItemBinding viewBinding) {
        super(viewBinding.getRoot());
        this.binding = viewBinding;
    }

    public final MeetingMessageItemBinding getViewBinding() {
        return binding;
    }
}
