/*
 * Binds the message-sending layout. inflate builds LayoutIds.messageSending, and bind finds a
 * sending-status view and two text views by ID. The root ConstraintLayout is exposed both through
 * getRoot and as contentLayout.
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

import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MessageSendingBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Filled from the sendingView ID.
     */
    @NonNull
    public final IMMessageSendingView imMessageStatusImg;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * Filled from the captionText ID.
     */
    @NonNull
    public final AppCompatTextView timeText;

    /**
     * bind passes these arguments by position. statusText and timeText are both AppCompatTextView,
     * so swapping them would compile and mix up the two fields.
     */
    private MessageSendingBinding2(@NonNull ConstraintLayout rootView,
            @NonNull IMMessageSendingView sendingView, @NonNull AppCompatTextView statusText,
            @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView timeText) {
        this.root = rootView;
        this.imMessageStatusImg = sendingView;
        this.statusText = statusText;
        this.contentLayout = contentLayout;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MessageSendingBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root receives no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageSendingBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is always detached, and attachment happens only through addView below.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutIds.messageSending, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageSendingBinding2 bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the first absent ID. Example: if
        // sendingView is missing, the exception names sendingView, and statusText and captionText
        // are never searched.
        missingId: {
            id = ResourceIds.sendingView;
            IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
            if (sendingView == null) {
                break missingId;
            }

            id = ResourceIds.statusText;
            AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is reused as contentLayout. A root of another type throws
            // ClassCastException here, after the first two lookups have succeeded.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.captionText;
            AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            return new MessageSendingBinding2((ConstraintLayout) rootView, sendingView, statusText,
                    contentLayout, timeText);
        }
        // Turns the ID left in id into a resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
