/*
 * Wraps an inflated two-button layout in an object that holds typed references, so callers reach
 * both buttons without calling findViewById again. Both inflation paths end in bind. bind looks up
 * each required child, throws a NullPointerException naming the first ID it cannot find, and only
 * then builds the holder, whose fields are final. inflate is the same call with no parent.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButton;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout {@code LayoutIds.buttonPairLayout}.
 */
public final class ButtonPairBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    private final LinearLayoutCompat rootView;

    /**
     * Looked up under ResourceIds.button; it is non-null once bind returns.
     */
    public final MaterialButton button;

    /**
     * Looked up under ResourceIds.keyButton; like button, it is set once and never reassigned.
     */
    public final MaterialButton keyButton;

    private ButtonPairBinding(LinearLayoutCompat rootView, MaterialButton button, MaterialButton keyButton) {
        this.rootView = rootView;
        this.button = button;
        this.keyButton = keyButton;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set.
     */
    @NonNull
    public static ButtonPairBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout parameters; attaching happens
        // separately below, which keeps view as the inflated layout root rather than the parent.
        View view = inflater.inflate(LayoutIds.buttonPairLayout, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, otherwise addView is
        // called on null.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the given {@code View}.
     */
    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // The cast runs before the null check, so a view of another type under this ID throws
        // ClassCastException, while an absent ID yields null and reaches the check.
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.button);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ResourceIds.button)));
        }

        MaterialButton keyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, ResourceIds.keyButton);
        if (keyButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(ResourceIds.keyButton)));
        }

        // The root itself is never looked up, only cast; a root view that is not a
        // LinearLayoutCompat fails here after both buttons were found.
        return new ButtonPairBinding((LinearLayoutCompat) rootView, button, keyButton);
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
