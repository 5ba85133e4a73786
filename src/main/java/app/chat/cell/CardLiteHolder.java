package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.LocationMessageSelectBinding;

import checks.NullChecks;

/**
 * Holds a LocationMessageSelectBinding; the item view is that binding's root view.
 */
public final class CardLiteHolder extends RecyclerView.ViewHolder {
    private final LocationMessageSelectBinding viewBinding;

    public CardLiteHolder(LocationMessageSelectBinding locationMessageSelectBinding) {
        super(locationMessageSelectBinding.getRoot());
        NullChecks.checkParameterNotNull(locationMessageSelectBinding, "viewBinding");
        this.viewBinding = locationMessageSelectBinding;
    }

    public final LocationMessageSelectBinding getViewBinding() {
        return this.viewBinding;
    }
}
