/*
 * Wraps a sending message item layout with a LinearLayoutCompat root and exposes nine child views
 * plus the root as typed fields. inflate and inflateAttached both inflate detached, optionally add
 * the view to the parent, and then call bind. bind checks each child in a fixed order, tracking
 * the current ID so that a failure names the first child not found, and only then calls the
 * constructor. The root doubles as messageRow.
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

import com.im.sdk.view.message.widget.IMMessageSendingView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ChatSendingItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView actionText;

    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final View bubbleView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayoutCompat messageRow;

    @NonNull
    public final AppCompatTextView nameText;

    /**
     * Assigned from the view found under ResourceIds.sendingView.
     */
    @NonNull
    public final IMMessageSendingView messageStatusImg;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView timeText;

    /**
     * Five parameters share the AppCompatTextView type, so their order here and at the call in
     * bind must match; a mismatch compiles but binds text views to the wrong fields.
     */
    private ChatSendingItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatTextView actionText,
            @NonNull AppCompatTextView bodyText, @NonNull View bubbleView, @NonNull ConstraintLayout contentLayout,
            @NonNull View divider, @NonNull LinearLayoutCompat messageRow, @NonNull AppCompatTextView nameText,
            @NonNull IMMessageSendingView sendingView, @NonNull AppCompatTextView statusText,
            @NonNull AppCompatTextView timeText) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.bodyText = bodyText;
        this.bubbleView = bubbleView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.messageRow = messageRow;
        this.nameText = nameText;
        this.messageStatusImg = sendingView;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @NonNull
    public static ChatSendingItemBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach set to false so the parent only informs layout params; a true
        // attachToParent then needs a non-null parent for addView.
        final View inflated =         inflater.inflate(LayoutIds.chatSendingItem, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ChatSendingItemBinding bind(@NonNull View rootView) {
        // missingId holds whichever ID is being looked up. For example, if statusText, bubbleView
        // and contentLayout are found but the sending view is not, the throw reports
        // ResourceIds.sendingView.
        int missingId = ResourceIds.statusText;
        final AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, missingId);
        if (statusText != null) {
            missingId = ResourceIds.bubbleView;
            final View bubbleView = ViewBindings.findChildViewById(rootView, missingId);
            if (bubbleView != null) {
                missingId = ResourceIds.contentLayout;
                final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, missingId);
                if (contentLayout != null) {
                    // messageRow is the root itself, cast here after the first three lookups; a
                    // root that is not a LinearLayoutCompat throws ClassCastException at this line
                    // rather than the NullPointerException used for missing children.
                    final LinearLayoutCompat messageRow = (LinearLayoutCompat) rootView;
                    missingId = ResourceIds.sendingView;
                    final IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, missingId);
                    if (sendingView != null) {
                        missingId = ResourceIds.primaryText;
                        // timeText is looked up under ResourceIds.primaryText, the same constant
                        // CardV2MessageBinding uses for its titleText.
                        final AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, missingId);
                        if (timeText != null) {
                            missingId = ResourceIds.divider;
                            final View divider = ViewBindings.findChildViewById(rootView, missingId);
                            if (divider != null) {
                                missingId = ResourceIds.nameText;
                                final AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, missingId);
                                if (nameText != null) {
                                    missingId = ResourceIds.bodyText;
                                    final AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView,
                                            missingId);
                                    if (bodyText != null) {
                                        missingId = ResourceIds.actionText;
                                        final AppCompatTextView actionText = ViewBindings.findChildViewById(rootView,
                                                missingId);
                                        if (actionText != null) {
                                            // messageRow is passed twice, as the root and as the
                                            // messageRow field, so getRoot and messageRow return
                                            // the same object.
                                            return new ChatSendingItemBinding(messageRow, actionText, bodyText,
                                                    bubbleView, contentLayout, divider, messageRow, nameText,
                                                    sendingView, statusText, timeText);
                                        }
                                    }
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
    public static ChatSendingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
