/*
 * Wraps an inflated card message layout whose root is a LinearLayoutCompat and exposes seven of
 * its child views as typed final fields. Callers either inflate the layout through inflate or
 * inflateAttached, which both end in bind, or pass an existing root straight to bind. bind looks
 * up each child in a fixed order and builds the instance only when all are present; otherwise it
 * throws a NullPointerException naming the first ID that was not found. Once built, the fields and
 * root never change.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.cellview.IMCardV2MessageMenu;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CardV2MessageBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final IMImageView imageView;

    @NonNull
    public final IMCardV2MessageMenu menuView;

    /**
     * Filled from the view found under ResourceIds.cardSendingView; the constructor parameter for
     * it is named sendingView.
     */
    @NonNull
    public final IMMessageSendingView imMessageStatusImg;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Arguments are positional and three of them share the AppCompatTextView type, so swapping
     * footerText, timeText or titleText at the call in bind would still compile but bind the wrong
     * views.
     */
    private CardV2MessageBinding(@NonNull LinearLayoutCompat rootView, @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatTextView footerText, @NonNull IMImageView imageView,
            @NonNull IMCardV2MessageMenu menuView, @NonNull IMMessageSendingView sendingView,
            @NonNull AppCompatTextView timeText, @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.imageView = imageView;
        this.menuView = menuView;
        this.imMessageStatusImg = sendingView;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @NonNull
    public static CardV2MessageBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build layout params
        // from the parent without adding the view; attaching, if asked for, happens separately
        // below.
        final View inflated =         inflater.inflate(LayoutIds.cardV2MessageLinear, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; inflate passes a null
            // parent together with false, so it never reaches this line.
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static CardV2MessageBinding bind(@NonNull View rootView) {
        // missingId is updated before each lookup, so at the throw it holds the ID of the first
        // child that came back null. For example, if contentLayout and the sending view are found
        // but the image view is not, it still holds ResourceIds.cardImageView when the nesting
        // falls through.
        int missingId = ResourceIds.cardContentLayout;
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, missingId);
        if (contentLayout != null) {
            missingId = ResourceIds.cardSendingView;
            final IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, missingId);
            if (sendingView != null) {
                missingId = ResourceIds.cardImageView;
                final IMImageView imageView = ViewBindings.findChildViewById(rootView, missingId);
                if (imageView != null) {
                    missingId = ResourceIds.primaryText;
                    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, missingId);
                    if (titleText != null) {
                        missingId = ResourceIds.menuView;
                        final IMCardV2MessageMenu menuView = ViewBindings.findChildViewById(rootView, missingId);
                        if (menuView != null) {
                            missingId = ResourceIds.cardTimeText;
                            final AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, missingId);
                            if (timeText != null) {
                                missingId = ResourceIds.cardFooterText;
                                final AppCompatTextView footerText = ViewBindings.findChildViewById(rootView,
                                        missingId);
                                if (footerText != null) {
                                    // The root cast to LinearLayoutCompat happens only after all
                                    // seven lookups succeed, so a root of another type throws
                                    // ClassCastException here instead of the NullPointerException
                                    // below.
                                    return new CardV2MessageBinding((LinearLayoutCompat) rootView, contentLayout,
                                            footerText, imageView, menuView, sendingView, timeText, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static CardV2MessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left detached.
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
