/*
 * Wraps the notice layout, whose ConstraintLayout root also serves as its content layout, and
 * exposes the header, title and footer views as typed fields. The inflation paths end in bind,
 * which finds the three children in order and throws a NullPointerException naming the first
 * missing ID.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ChatNoticeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View footerView;

    @NonNull
    public final View headerView;

    @NonNull
    public final AppCompatTextView titleText;

    private ChatNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
            @NonNull AppCompatTextView titleText, @NonNull ConstraintLayout contentLayout,
            @NonNull View footerView) {
        this.rootView = rootView;
        // contentLayout and rootView refer to the same object, because bind passes the root for
        // both.
        this.contentLayout = contentLayout;
        this.footerView = footerView;
        this.headerView = headerView;
        this.titleText = titleText;
    }

    @NonNull
    public static ChatNoticeBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached, with the parent only supplying layout params; addView below attaches
        // it when asked, which needs a non-null parent.
        final View inflated =         inflater.inflate(LayoutIds.chatNotice, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ChatNoticeBinding bind(@NonNull View rootView) {
        int missingId = ResourceIds.headerView;
        final View headerView = ViewBindings.findChildViewById(rootView, missingId);
        if (headerView != null) {
            missingId = ResourceIds.noticeTitleText;
            final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, missingId);
            if (titleText != null) {
                // The root cast happens after the header and title are found but before the footer
                // lookup, so a root that is not a ConstraintLayout throws ClassCastException here
                // and the footer is never looked up.
                final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                missingId = ResourceIds.footerView;
                final View footerView = ViewBindings.findChildViewById(rootView, missingId);
                if (footerView != null) {
                    // The same root object fills both the first and the fourth constructor
                    // argument.
                    return new ChatNoticeBinding(contentLayout, headerView, titleText, contentLayout, footerView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static ChatNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
