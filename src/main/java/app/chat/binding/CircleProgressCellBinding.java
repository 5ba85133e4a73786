/*
 * Binds a cell that holds a circular progress view and an overlay view inside a ConstraintLayout
 * root. inflateWithAttach or inflate creates the layout, then bind resolves the two children by ID
 * in order. If one is missing, bind throws a NullPointerException naming the first missing ID. The
 * root also fills the container field.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CircleProgressCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CircleProgressView progressView;

    @NonNull
    public final View overlay;

    private CircleProgressCellBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout container,
                                      @NonNull CircleProgressView progressView,
                                      @NonNull View overlay) {
        this.rootView = rootView;
        this.container = container;
        this.progressView = progressView;
        this.overlay = overlay;
    }

    @NonNull
    public static CircleProgressCellBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToRoot) {
        // Inflated detached, then added to parent by hand only when attachToRoot is true.
        View view = inflater.inflate(LayoutIds.circleProgressCell, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CircleProgressCellBinding bind(@NonNull View rootView) {
        // Unlike in the other bindings, this cast runs before any child lookup. A root of another
        // type therefore fails with ClassCastException even if a child is also missing.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // id tracks the lookup in progress. If the progress view is found but the overlay is not,
        // id is ResourceIds.progressOverlay when the exception is built.
        int id = ResourceIds.progressView;
        CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView != null) {
            id = ResourceIds.progressOverlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay != null) {
                // The same ConstraintLayout goes into both the root slot and the container slot.
                return new CircleProgressCellBinding(container, container, progressView, overlay);
            }
        }
        // Reached only after a null lookup. The message carries the full resource name of the ID
        // that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and attaches nothing; the caller places the returned root.
     */
    @NonNull
    public static CircleProgressCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
