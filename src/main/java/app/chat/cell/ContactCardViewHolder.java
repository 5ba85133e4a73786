/*
 * Wraps a generated ContactCardBinding as a RecyclerView row holder for contact-card messages,
 * giving its root view to the base class and keeping the binding for the adapter and click
 * listeners.
 */
package app.chat.cell;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.ContactCardBinding;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ContactCardViewHolder extends RecyclerView.ViewHolder {
    private final ContactCardBinding viewBinding;

    public ContactCardViewHolder(@NotNull ContactCardBinding viewBinding) {
        super(viewBinding.getRoot());
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        this.viewBinding = viewBinding;
    }

    /**
     * The adapter and both click listeners reach the checkbox, cover, card and layout views
     * through this binding.
     */
    public final ContactCardBinding getViewBinding() {
        return this.viewBinding;
    }
}
