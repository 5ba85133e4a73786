/*
 * Wraps a title layout with a FrameLayout root and one text view; the field is named labelText but
 * is looked up under ResourceIds.frameTitleText in the frameTitle layout.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class FrameTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView labelText;

    private FrameTitleBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @NonNull
    public static FrameTitleBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; when attachToParent is true, the parent must be non-null for addView.
        final View inflated =         inflater.inflate(LayoutIds.frameTitle, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static FrameTitleBinding bind(@NonNull View rootView) {
        final AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, ResourceIds.frameTitleText);
        if (labelText == null) {
            // Reached only when the child is absent; the message names ResourceIds.frameTitleText
            // through getResourceName.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.frameTitleText));
        }
        // The cast to FrameLayout follows the null check, so a root of another type fails with
        // ClassCastException after the child has been found.
        return new FrameTitleBinding((FrameLayout) rootView, labelText);
    }

    @NonNull
    public static FrameTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and has no layout params from a
        // container.
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
