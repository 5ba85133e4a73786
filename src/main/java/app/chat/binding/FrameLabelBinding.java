/*
 * Wraps a layout with a FrameLayout root and a single text view found under ResourceIds.labelText;
 * bind throws a NullPointerException naming that ID when the child is absent.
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

public final class FrameLabelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatTextView labelText;

    private FrameLabelBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @NonNull
    public static FrameLabelBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, with the parent only supplying layout params; addView then needs a
        // non-null parent whenever attachToParent is true.
        final View inflated =         inflater.inflate(LayoutIds.frameLabel, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static FrameLabelBinding bind(@NonNull View rootView) {
        final AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, ResourceIds.labelText);
        if (labelText == null) {
            // With a single lookup there is no missingId tracking, so the ID is named directly in
            // the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ResourceIds.labelText));
        }
        // The FrameLayout cast runs only after the child is found, so a wrong root type surfaces
        // as ClassCastException rather than as the missing-view exception.
        return new FrameLabelBinding((FrameLayout) rootView, labelText);
    }

    @NonNull
    public static FrameLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
