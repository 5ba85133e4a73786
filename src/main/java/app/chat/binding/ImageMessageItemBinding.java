/*
 * Wraps an image message item layout with a ConstraintLayout root and exposes eleven child views
 * as typed fields, among them the image cell, avatar, name text, multi-select controls and a
 * divider. The inflate paths inflate detached, optionally add the root to the parent, and hand it
 * to bind. bind performs eleven lookups in a fixed order, keeping the current ID in missingId so
 * the NullPointerException names the first child not found, and casts the root only at
 * construction. It looks up the same IDs as ImageSelectItemBinding plus an overlay view and a
 * divider view.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMImageMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ImageMessageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Found under ResourceIds.captionText.
     */
    @NonNull
    public final AppCompatTextView messageUserNameTv;

    @NonNull
    public final RelativeLayout imMessageReceiveContainerViewBox;

    /**
     * Found under ResourceIds.closeButton; multiCheckCover comes from ResourceIds.selectBox.
     */
    @NonNull
    public final AppCompatImageButton multiCheckBox;

    @NonNull
    public final View dividerView;

    @NonNull
    public final IMImageMessageCellView cellView;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Found under ResourceIds.imageView.
     */
    @NonNull
    public final IMImageView messageUserAvatarImg;

    /**
     * Filled from the view found under ResourceIds.overlayView; the constructor parameter for it
     * is named overlayView.
     */
    @NonNull
    public final View checkBoxView;

    @NonNull
    public final EasyRelativeLayout pressLayout;

    @NonNull
    public final IMChatSelectTransBoxView multiCheckCover;

    /**
     * Twelve positional parameters, several of them sharing View-derived types. dividerView and
     * overlayView are both plain View, so swapping them at the call in bind would compile and
     * cross the two fields.
     */
    private ImageMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull AppCompatTextView messageUserNameTv, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
            @NonNull AppCompatImageButton multiCheckBox, @NonNull View dividerView,
            @NonNull IMImageMessageCellView cellView, @NonNull AppCompatImageView iconView,
            @NonNull IMImageView messageUserAvatarImg, @NonNull View overlayView, @NonNull EasyRelativeLayout pressLayout,
            @NonNull IMChatSelectTransBoxView multiCheckCover) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.messageUserNameTv = messageUserNameTv;
        this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
        this.multiCheckBox = multiCheckBox;
        this.dividerView = dividerView;
        this.cellView = cellView;
        this.iconView = iconView;
        this.messageUserAvatarImg = messageUserAvatarImg;
        this.checkBoxView = overlayView;
        this.pressLayout = pressLayout;
        this.multiCheckCover = multiCheckCover;
    }

    @NonNull
    public static ImageMessageItemBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the parent only informs layout params;
        // attachToParent true requires a non-null parent.
        final View inflated =         inflater.inflate(LayoutIds.imageMessageItem, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ImageMessageItemBinding bind(@NonNull View rootView) {
        // missingId follows each lookup. If everything up to pressLayout is found but the
        // container is missing, the throw reports ResourceIds.imageContentLayout.
        int missingId = ResourceIds.animationView;
        final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, missingId);
        if (animationView != null) {
            // The cell is found under ResourceIds.imageCell, the same ID ImageSelectItemBinding
            // uses.
            missingId = ResourceIds.imageCell;
            final IMImageMessageCellView cellView = ViewBindings.findChildViewById(rootView, missingId);
            if (cellView != null) {
                missingId = ResourceIds.overlayView;
                final View overlayView = ViewBindings.findChildViewById(rootView, missingId);
                if (overlayView != null) {
                    missingId = ResourceIds.pressLayout;
                    final EasyRelativeLayout pressLayout = ViewBindings.findChildViewById(rootView, missingId);
                    if (pressLayout != null) {
                        // This uses the imageContentLayout ID, which is distinct from other
                        // layouts' imMessageReceiveContainerViewBox IDs.
                        missingId = ResourceIds.imageContentLayout;
                        final RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, missingId);
                        if (imMessageReceiveContainerViewBox != null) {
                            missingId = ResourceIds.iconView;
                            final AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, missingId);
                            if (iconView != null) {
                                missingId = ResourceIds.imageView;
                                final IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, missingId);
                                if (messageUserAvatarImg != null) {
                                    missingId = ResourceIds.captionText;
                                    final AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView,
                                            missingId);
                                    if (messageUserNameTv != null) {
                                        missingId = ResourceIds.closeButton;
                                        final AppCompatImageButton multiCheckBox = ViewBindings
                                                .findChildViewById(rootView, missingId);
                                        if (multiCheckBox != null) {
                                            missingId = ResourceIds.selectBox;
                                            final IMChatSelectTransBoxView multiCheckCover = ViewBindings
                                                    .findChildViewById(rootView, missingId);
                                            if (multiCheckCover != null) {
                                                // The divider is the last required child, so a
                                                // layout lacking only this view still fails the
                                                // whole bind.
                                                missingId = ResourceIds.imageDividerView;
                                                final View dividerView = ViewBindings.findChildViewById(rootView,
                                                        missingId);
                                                if (dividerView != null) {
                                                    // The ConstraintLayout cast runs only after all
                                                    // eleven children are found, so a different root
                                                    // type throws ClassCastException here.
                                                    return new ImageMessageItemBinding((ConstraintLayout) rootView,
                                                            animationView, messageUserNameTv, imMessageReceiveContainerViewBox, multiCheckBox,
                                                            dividerView, cellView, iconView, messageUserAvatarImg, overlayView,
                                                            pressLayout, multiCheckCover);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the eleven lookups returns null; getResourceName converts the ID
        // held in missingId into a readable resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static ImageMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, leaving the root detached and without parent layout
        // params.
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
