package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

/**
 * Typed view holder for the circle progress layout; the root also serves as contentLayout.
 */
public final class CircleProgressBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final CircleProgressView progressView;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final AppCompatTextView titleText;

    private CircleProgressBinding2(@NonNull ConstraintLayout rootView, @NonNull View backgroundView,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView leftIcon,
            @NonNull CircleProgressView progressView, @NonNull AppCompatImageView rightIcon,
            @NonNull AppCompatImageView statusIcon, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.progressView = progressView;
        this.rightIcon = rightIcon;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
    }

    /**
     * When attachToParent is true, the parent must be non-null. Otherwise the parent only shapes
     * layout params, since inflate is always called with attach false.
     */
    @NonNull
    public static CircleProgressBinding2 inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final View inflated =         inflater.inflate(LayoutIds.circleProgress, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static CircleProgressBinding2 bind(@NonNull View rootView) {
        // Each lookup first stores its ID in missingId, so the exception reports the view that
        // stopped the chain.
        int missingId = ResourceIds.backgroundView;
        final View backgroundView = ViewBindings.findChildViewById(rootView, missingId);
        if (backgroundView != null) {
            // This cast happens after backgroundView is found. A root of another type throws
            // ClassCastException before the remaining lookups.
            final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            missingId = ResourceIds.leftIcon;
            final AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, missingId);
            if (leftIcon != null) {
                missingId = ResourceIds.rightIcon;
                final AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, missingId);
                if (rightIcon != null) {
                    missingId = ResourceIds.titleText;
                    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, missingId);
                    if (titleText != null) {
                        missingId = ResourceIds.statusIcon;
                        final AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, missingId);
                        if (statusIcon != null) {
                            missingId = ResourceIds.progressView;
                            final CircleProgressView progressView = ViewBindings.findChildViewById(rootView,
                                    missingId);
                            if (progressView != null) {
                                // contentLayout is the root itself, passed both as the root and as
                                // the contentLayout field.
                                return new CircleProgressBinding2(contentLayout, backgroundView, contentLayout,
                                        leftIcon, progressView, rightIcon, statusIcon, titleText);
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup; missingId then holds that view's ID.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static CircleProgressBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
