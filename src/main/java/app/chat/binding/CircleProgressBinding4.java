/*
 * Wraps the circle-progress layout. The inflate overloads build the view tree from
 * LayoutIds.circleProgress and pass it to bind. bind finds five required children by ID and stores
 * them, with the root, in final fields. The root is also exposed as contentLayout, so that field
 * and getRoot return the same ConstraintLayout. Once built, an instance only hands out these views
 * and keeps no other state.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CircleProgressBinding4 implements ViewBinding {
    /**
     * Backing value for getRoot. It is the same object that bind also stores in contentLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CircleProgressView circleProgress;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageFilterView filterView;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * bind passes the arguments by position in exactly this order, so reordering parameters here
     * needs a matching change there.
     */
    private CircleProgressBinding4(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView iconView,
            @NonNull ImageFilterView filterView, @NonNull View overlayView, @NonNull ProgressBar progressBar,
            @NonNull CircleProgressView circleProgress) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.filterView = filterView;
        this.overlayView = overlayView;
        this.progressBar = progressBar;
        this.circleProgress = circleProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CircleProgressBinding4 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleProgressBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, so a given parent only supplies layout params.
        // Attachment is done explicitly below. If attachToParent is true, parent must be non-null,
        // or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.circleProgress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleProgressBinding4 bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches. A break out of this block therefore leaves id on
        // the first ID that was not found, and later lookups never run. Example: if filterView and
        // progressBar are both absent, the search stops at filterView, and only that name reaches
        // the exception.
        missingId: {
            // This is a cast, not an ID lookup, so it cannot cause a missing-ID error. A root that
            // is not a ConstraintLayout throws ClassCastException here instead.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The iconView field is found under the progressIcon ID.
            id = ResourceIds.progressIcon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ResourceIds.filterView;
            ImageFilterView filterView = ViewBindings.findChildViewById(rootView, id);
            if (filterView == null) {
                break missingId;
            }

            id = ResourceIds.overlayView;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.circleProgress;
            CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, id);
            if (circleProgress == null) {
                break missingId;
            }

            return new CircleProgressBinding4((ConstraintLayout) rootView, contentLayout, iconView,
                    filterView, overlayView, progressBar, circleProgress);
        }
        // getResourceName turns the numeric ID left in id into its resource name, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
