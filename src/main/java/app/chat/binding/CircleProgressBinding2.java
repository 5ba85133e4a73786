/*
 * Builds a typed holder for a circular progress layout with a ConstraintLayout root, covering a
 * background view, three image icons, a text view and a CircleProgressView. Both inflate overloads
 * end in bind, which checks the children one by one and throws a NullPointerException naming the
 * first absent ID. Unlike the other bindings here, the three-argument factory is itself called
 * inflate, so the one-argument inflate delegates to it by overload.
 */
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
 * Typed view holder for the circle progress layout; the root also serves as boxPlane.
 */
public final class CircleProgressBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backCircleBg;

    @NonNull
    public final ConstraintLayout boxPlane;

    @NonNull
    public final AppCompatImageView downFailIcon;

    /**
     * Found under ResourceIds.progressView, the last lookup in bind.
     */
    @NonNull
    public final CircleProgressView viewShowProgress;

    /**
     * Found under ResourceIds.rightIcon, while downFailIcon comes from ResourceIds.leftIcon and
     * startDownIcon from ResourceIds.statusIcon.
     */
    @NonNull
    public final AppCompatImageView downingIcon;

    @NonNull
    public final AppCompatImageView startDownIcon;

    /**
     * Found under ResourceIds.titleText.
     */
    @NonNull
    public final AppCompatTextView failTextView;

    /**
     * Three parameters share the AppCompatImageView type, and their order must match the call in
     * bind, since a swap still compiles.
     */
    private CircleProgressBinding2(@NonNull ConstraintLayout rootView, @NonNull View backCircleBg,
            @NonNull ConstraintLayout boxPlane, @NonNull AppCompatImageView downFailIcon,
            @NonNull CircleProgressView viewShowProgress, @NonNull AppCompatImageView downingIcon,
            @NonNull AppCompatImageView startDownIcon, @NonNull AppCompatTextView failTextView) {
        this.rootView = rootView;
        this.backCircleBg = backCircleBg;
        this.boxPlane = boxPlane;
        this.downFailIcon = downFailIcon;
        this.viewShowProgress = viewShowProgress;
        this.downingIcon = downingIcon;
        this.startDownIcon = startDownIcon;
        this.failTextView = failTextView;
    }

    @NonNull
    public static CircleProgressBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when attachToParent is true, the parent must be non-null for addView.
        final View inflated =         inflater.inflate(LayoutIds.circleProgress, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static CircleProgressBinding2 bind(@NonNull View rootView) {
        // Each lookup first stores its ID in missingId. If, say, the background and left icon are
        // found but the right icon is not, the message reports ResourceIds.rightIcon.
        int missingId = ResourceIds.backgroundView;
        final View backCircleBg = ViewBindings.findChildViewById(rootView, missingId);
        if (backCircleBg != null) {
            // This cast happens after backCircleBg is found. A root of another type throws
            // ClassCastException before the remaining lookups.
            final ConstraintLayout boxPlane = (ConstraintLayout) rootView;
            missingId = ResourceIds.leftIcon;
            final AppCompatImageView downFailIcon = ViewBindings.findChildViewById(rootView, missingId);
            if (downFailIcon != null) {
                missingId = ResourceIds.rightIcon;
                final AppCompatImageView downingIcon = ViewBindings.findChildViewById(rootView, missingId);
                if (downingIcon != null) {
                    missingId = ResourceIds.titleText;
                    final AppCompatTextView failTextView = ViewBindings.findChildViewById(rootView, missingId);
                    if (failTextView != null) {
                        missingId = ResourceIds.statusIcon;
                        final AppCompatImageView startDownIcon = ViewBindings.findChildViewById(rootView, missingId);
                        if (startDownIcon != null) {
                            missingId = ResourceIds.progressView;
                            final CircleProgressView viewShowProgress = ViewBindings.findChildViewById(rootView,
                                    missingId);
                            if (viewShowProgress != null) {
                                // boxPlane is the root itself, passed both as the root and as
                                // the boxPlane field.
                                return new CircleProgressBinding2(boxPlane, backCircleBg, boxPlane,
                                        downFailIcon, viewShowProgress, downingIcon, startDownIcon, failTextView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static CircleProgressBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the attach branch is skipped and the root gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
