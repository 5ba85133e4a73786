/*
 * Binds a moment media message. inflate builds LayoutIds.momentMedia, and bind resolves twelve
 * required children by ID. These are title text and icon, a sending-status view, a cover image,
 * two dividers, an action row, the media view, a caption, a footer, and left and right texts. bind
 * stores them with the root ConstraintLayout, which is reachable only through getRoot. Lookups
 * stop at the first absent ID, and that ID is reported in a NullPointerException.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.message.widget.IMMomentMessageMediaView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MomentMediaBinding implements ViewBinding {
    /**
     * Backing value for getRoot. The cast to ConstraintLayout happens only in the final
     * construction step of bind.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Filled from the titleIcon ID.
     */
    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Filled from the sendingView ID.
     */
    @NonNull
    public final IMMessageSendingView imMessageStatusImg;

    /**
     * Filled from the momentCover ID.
     */
    @NonNull
    public final IMImageView coverImage;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayoutCompat actionLayout;

    @NonNull
    public final IMMomentMessageMediaView mediaView;

    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final View footerView;

    @NonNull
    public final AppCompatTextView leftText;

    @NonNull
    public final AppCompatTextView rightText;

    /**
     * bind passes these thirteen arguments by position. There are four AppCompatTextViews (title,
     * caption, left, right) and three plain Views (top divider, bottom divider, footer). A swap
     * within either group compiles and silently crosses fields.
     */
    private MomentMediaBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatImageView imageView, @NonNull IMMessageSendingView sendingView,
            @NonNull IMImageView coverImage, @NonNull View topDivider, @NonNull View bottomDivider,
            @NonNull LinearLayoutCompat actionLayout, @NonNull IMMomentMessageMediaView mediaView,
            @NonNull AppCompatTextView captionText, @NonNull View footerView,
            @NonNull AppCompatTextView leftText, @NonNull AppCompatTextView rightText) {
        this.root = rootView;
        this.titleText = titleText;
        this.imageView = imageView;
        this.imMessageStatusImg = sendingView;
        this.coverImage = coverImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.actionLayout = actionLayout;
        this.mediaView = mediaView;
        this.captionText = captionText;
        this.footerView = footerView;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MomentMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation is always detached, and attachment happens only through addView below.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutIds.momentMedia, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentMediaBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned just before each search, so a break leaves it on the first absent ID.
        // Example: if topDivider and leftText are both missing, the block exits at topDivider.
        // Only that ID is named, and actionLayout through rightText are never searched.
        missingId: {
            id = ResourceIds.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.titleIcon;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.sendingView;
            IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
            if (sendingView == null) {
                break missingId;
            }

            id = ResourceIds.momentCover;
            IMImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // Both dividers are plain Views, told apart only by their IDs.
            id = ResourceIds.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = ResourceIds.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = ResourceIds.actionLayout;
            LinearLayoutCompat actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ResourceIds.mediaView;
            IMMomentMessageMediaView mediaView = ViewBindings.findChildViewById(rootView, id);
            if (mediaView == null) {
                break missingId;
            }

            id = ResourceIds.captionText;
            AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.footerView;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = ResourceIds.leftText;
            AppCompatTextView leftText = ViewBindings.findChildViewById(rootView, id);
            if (leftText == null) {
                break missingId;
            }

            id = ResourceIds.rightText;
            AppCompatTextView rightText = ViewBindings.findChildViewById(rootView, id);
            if (rightText == null) {
                break missingId;
            }

            // The root cast comes after all twelve lookups, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new MomentMediaBinding((ConstraintLayout) rootView, titleText, imageView,
                    sendingView, coverImage, topDivider, bottomDivider, actionLayout, mediaView,
                    captionText, footerView, leftText, rightText);
        }
        // Converts the ID still held in id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
