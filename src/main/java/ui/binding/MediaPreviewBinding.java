/*
 * Binds the animation_media_preview layout, giving typed access to a background view, three state
 * icons, a failure text view, a circular progress view and the root itself. inflate produces the
 * view tree and delegates to bind. bind finds each child under the root and constructs the binding
 * only when all of them are present. The root appears as both rootView and boxPlane, so changes
 * through either field affect the same ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the animation_media_preview layout.
 */
public final class MediaPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backCircleBg;

    @NonNull
    public final AppCompatImageView downFailIcon;

    @NonNull
    public final AppCompatImageView downingIcon;

    @NonNull
    public final AppCompatImageView startDownIcon;

    @NonNull
    public final BBAppCompatTextView failTextView;

    @NonNull
    public final ConstraintLayout boxPlane;

    @NonNull
    public final CircleProgressView viewShowProgress;

    /**
     * boxPlane is the second parameter, although it is declared later as a field. downFailIcon,
     * downingIcon and startDownIcon are all AppCompatImageView, so their positions must match
     * bind's call exactly, or the icons are swapped without a compile error.
     */
    private MediaPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View backCircleBg,
                                @NonNull ConstraintLayout boxPlane,
                                @NonNull AppCompatImageView downFailIcon,
                                @NonNull AppCompatImageView downingIcon,
                                @NonNull BBAppCompatTextView failTextView,
                                @NonNull AppCompatImageView startDownIcon,
                                @NonNull CircleProgressView viewShowProgress) {
        this.rootView = rootView;
        this.backCircleBg = backCircleBg;
        this.downFailIcon = downFailIcon;
        this.downingIcon = downingIcon;
        this.failTextView = failTextView;
        this.startDownIcon = startDownIcon;
        this.viewShowProgress = viewShowProgress;
        this.boxPlane = boxPlane;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root from the parent's
        // layout params without adding it. attachToParent then adds it and requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.animation_media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPreviewBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id.
        int id;
        missingId: {
            id = R.id.backCircleBg;
            // backCircleBg is kept as a plain View with no cast, so any view type with this id
            // satisfies the binding.
            View backCircleBg = ViewBindings.findChildViewById(rootView, id);
            if (backCircleBg == null) {
                break missingId;
            }

            // boxPlane is the root cast to ConstraintLayout; it is not searched for, because
            // findChildViewById looks only at descendants. A root that is not a ConstraintLayout
            // throws ClassCastException here, after backCircleBg has been found.
            ConstraintLayout boxPlane = (ConstraintLayout) rootView;

            id = R.id.downFailIcon;
            AppCompatImageView downFailIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (downFailIcon == null) {
                break missingId;
            }

            id = R.id.downingIcon;
            AppCompatImageView downingIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (downingIcon == null) {
                break missingId;
            }

            id = R.id.failTextView;
            BBAppCompatTextView failTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (failTextView == null) {
                break missingId;
            }

            id = R.id.startDownIcon;
            AppCompatImageView startDownIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (startDownIcon == null) {
                break missingId;
            }

            id = R.id.viewShowProgress;
            CircleProgressView viewShowProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
            if (viewShowProgress == null) {
                break missingId;
            }

            return new MediaPreviewBinding((ConstraintLayout) rootView, backCircleBg, boxPlane,
                    downFailIcon, downingIcon, failTextView, startDownIcon, viewShowProgress);
        }
        // Reached only through a break, with id still holding the failed lookup. For example, when
        // viewShowProgress is the only absent child, id is R.id.viewShowProgress, and its resource
        // name forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
