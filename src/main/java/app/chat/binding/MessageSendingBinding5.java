/*
 * Binds a message layout with a ConstraintLayout root containing name, status and caption texts,
 * avatar and photo images, a sending-status view, a background view and two dividers. bind checks
 * nine children in a fixed order and returns a binding only when all are present; otherwise it
 * throws naming the first missing id. inflate and inflateWithParent inflate the layout and pass
 * its root to bind. The root is also exposed as contentLayout, so both fields refer to the same
 * view.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingBinding5 implements ViewBinding {
    private final ConstraintLayout root;

    public final ConstraintLayout contentLayout;

    public final AppCompatImageView avatarImage;

    public final AppCompatTextView nameText;

    public final IMImageView photoImage;

    public final AppCompatTextView statusText;

    public final IMMessageSendingView imMessageStatusImg;

    public final AppCompatTextView captionText;

    public final View backgroundView;

    public final View leftDivider;

    public final View rightDivider;

    /**
     * Parameters follow bind's lookup order rather than field order: name, avatar, background,
     * photo, then the root again as contentLayout, sending view, status, left and right dividers,
     * caption.
     */
    private MessageSendingBinding5(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, View view, IMImageView iMImageView, ConstraintLayout constraintLayout2, IMMessageSendingView iMMessageSendingView, AppCompatTextView appCompatTextView2, View view2, View view3, AppCompatTextView appCompatTextView3) {
        this.root = constraintLayout;
        this.nameText = appCompatTextView;
        this.avatarImage = appCompatImageView;
        this.backgroundView = view;
        this.photoImage = iMImageView;
        this.contentLayout = constraintLayout2;
        this.imMessageStatusImg = iMMessageSendingView;
        this.statusText = appCompatTextView2;
        this.leftDivider = view2;
        this.rightDivider = view3;
        this.captionText = appCompatTextView3;
    }

    /**
     * i is updated before every lookup and read only in the failure path, so a null at any of the
     * nine steps skips the rest and reports that step's id.
     */
    public static MessageSendingBinding5 bind(View view) {
        int i = ResourceIds.nameText;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            i = ResourceIds.avatarImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = ResourceIds.backgroundView;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = ResourceIds.photoImage;
                    IMImageView iMImageView = (IMImageView) ViewBindings.findChildViewById(view, i);
                    if (iMImageView != null) {
                        // The root is cast after the first four children are found; a root of
                        // another type fails here with ClassCastException instead of the
                        // missing-view message, and the remaining lookups are not reached.
                        ConstraintLayout constraintLayout = (ConstraintLayout)view;
                        i = ResourceIds.contentLayout;
                        // The sending-status view is resolved by the contentLayout id and stored
                        // in imMessageStatusImg; the contentLayout field itself receives the root.
                        IMMessageSendingView iMMessageSendingView = (IMMessageSendingView) ViewBindings.findChildViewById(view, i);
                        if (iMMessageSendingView != null) {
                            i = ResourceIds.statusText;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                            if (appCompatTextView2 != null) {
                                i = ResourceIds.leftDivider;
                                View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                                if (findChildViewById2 != null) {
                                    i = ResourceIds.rightDivider;
                                    View findChildViewById3 = ViewBindings.findChildViewById(view, i);
                                    if (findChildViewById3 != null) {
                                        i = ResourceIds.captionText;
                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                        if (appCompatTextView3 != null) {
                                            /* LayoutIds.messageSending */
                                            return new MessageSendingBinding5(constraintLayout, appCompatTextView, appCompatImageView, findChildViewById, iMImageView, constraintLayout, iMMessageSendingView, appCompatTextView2, findChildViewById2, findChildViewById3, appCompatTextView3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the resolved resource name makes the message
        // identify the view by its entry name rather than a raw integer.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static MessageSendingBinding5 inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * z true requires a non-null parent because addView is called on it; with z false parent may
     * be null and only influences the root's layout params during inflation.
     */
    public static MessageSendingBinding5 inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        /* LayoutIds.messageSending */
        View inflate = inflater.inflate(LayoutIds.messageSending, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
