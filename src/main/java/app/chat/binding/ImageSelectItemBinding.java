/*
 * Wraps an image item layout with a ConstraintLayout root and exposes nine child views as typed
 * fields, among them the image cell, avatar, caption text and the multi-select check box and
 * cover. inflate and inflateAttached inflate detached, optionally attach, and then call bind. bind
 * looks the children up in a fixed order under the same IDs ImageMessageItemBinding uses, minus
 * its overlay and divider views, and throws a NullPointerException naming the first ID not found.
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

public final class ImageSelectItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView messageUserNameTv;

    @NonNull
    public final RelativeLayout imMessageReceiveContainerViewBox;

    /**
     * Found under ResourceIds.closeButton.
     */
    @NonNull
    public final AppCompatImageButton multiCheckBox;

    @NonNull
    public final IMImageMessageCellView cellView;

    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Found under ResourceIds.imageView.
     */
    @NonNull
    public final IMImageView messageUserAvatarImg;

    @NonNull
    public final EasyRelativeLayout pressLayout;

    @NonNull
    public final IMChatSelectTransBoxView multiCheckCover;

    /**
     * Ten positional parameters; their order here must match the call in bind, which passes
     * messageUserNameTv third and multiCheckCover last.
     */
    private ImageSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull AppCompatTextView messageUserNameTv, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
            @NonNull AppCompatImageButton multiCheckBox, @NonNull IMImageMessageCellView cellView,
            @NonNull AppCompatImageView iconView, @NonNull IMImageView messageUserAvatarImg,
            @NonNull EasyRelativeLayout pressLayout, @NonNull IMChatSelectTransBoxView multiCheckCover) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.messageUserNameTv = messageUserNameTv;
        this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
        this.multiCheckBox = multiCheckBox;
        this.cellView = cellView;
        this.iconView = iconView;
        this.messageUserAvatarImg = messageUserAvatarImg;
        this.pressLayout = pressLayout;
        this.multiCheckCover = multiCheckCover;
    }

    @NonNull
    public static ImageSelectItemBinding inflateAttached(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with the parent only supplying layout params; attachToParent true
        // needs a non-null parent.
        final View inflated =         inflater.inflate(LayoutIds.imageSelectItem, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }
        return bind(inflated);
    }

    @NonNull
    public static ImageSelectItemBinding bind(@NonNull View rootView) {
        // missingId carries the ID of the lookup in progress. For instance, if the animation view
        // and image cell are present but pressLayout is not, the exception reports
        // ResourceIds.pressLayout.
        int missingId = ResourceIds.animationView;
        final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, missingId);
        if (animationView != null) {
            missingId = ResourceIds.imageCell;
            final IMImageMessageCellView cellView = ViewBindings.findChildViewById(rootView, missingId);
            if (cellView != null) {
                missingId = ResourceIds.pressLayout;
                final EasyRelativeLayout pressLayout = ViewBindings.findChildViewById(rootView, missingId);
                if (pressLayout != null) {
                    // Uses ResourceIds.imageContentLayout for the container, as
                    // ImageMessageItemBinding does.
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
                                    final AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView,
                                            missingId);
                                    if (multiCheckBox != null) {
                                        // The select box is the last required child, so without it
                                        // the whole bind fails.
                                        missingId = ResourceIds.selectBox;
                                        final IMChatSelectTransBoxView multiCheckCover = ViewBindings
                                                .findChildViewById(rootView, missingId);
                                        if (multiCheckCover != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after all nine children are found, so a wrong root
                                            // type throws ClassCastException rather than
                                            // NullPointerException.
                                            return new ImageSelectItemBinding((ConstraintLayout) rootView,
                                                    animationView, messageUserNameTv, imMessageReceiveContainerViewBox, multiCheckBox, cellView,
                                                    iconView, messageUserAvatarImg, pressLayout, multiCheckCover);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the ID stored in missingId
        // into a resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    @NonNull
    public static ImageSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root stays detached.
        return inflateAttached(inflater, null, false);
    }

    @Override

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
