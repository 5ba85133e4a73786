/*
 * Wraps a video-message bubble layout in typed fields: a ConstraintLayout root plus nine required
 * children. Both inflate overloads end in bind, which checks the children in a fixed order and
 * builds an instance only after all are found, so every field of a result is non-null. No view
 * under ResourceIds.bottomBar or ResourceIds.spacer is looked up, so a layout without them still
 * binds. The first missing child ends the search with an exception naming its resource.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.im.sdk.view.message1.cellview.IMVideoMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class VideoMessageBubbleBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final IMVideoMessageCellView cellView;
    public final EasyRelativeLayout easyLayout;
    /**
     * Holds the view found under ResourceIds.containerLayout.
     */
    public final RelativeLayout imMessageReceiveContainerViewBox;
    public final AppCompatImageView statusIcon;
    /**
     * Holds the view found under ResourceIds.thumbnailImage; the next three fields hold the views
     * under nameText, actionButton and selectBox, in that order.
     */
    public final IMImageView messageUserAvatarImg;
    public final AppCompatTextView messageUserNameTv;
    public final AppCompatImageButton multiCheckBox;
    public final IMChatSelectTransBoxView multiCheckCover;

    /**
     * Private, so bind is the only way to get an instance, and it stores references exactly as
     * passed.
     */
    private VideoMessageBubbleBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, IMVideoMessageCellView iMVideoMessageCellView, EasyRelativeLayout easyRelativeLayout, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, IMImageView iMImageView, AppCompatTextView appCompatTextView, AppCompatImageButton appCompatImageButton, IMChatSelectTransBoxView iMChatSelectTransBoxView) {
        this.root = constraintLayout;
        this.animationView = lottieAnimationView;
        this.cellView = iMVideoMessageCellView;
        this.easyLayout = easyRelativeLayout;
        this.imMessageReceiveContainerViewBox = relativeLayout;
        this.statusIcon = appCompatImageView;
        this.messageUserAvatarImg = iMImageView;
        this.messageUserNameTv = appCompatTextView;
        this.multiCheckBox = appCompatImageButton;
        this.multiCheckCover = iMChatSelectTransBoxView;
    }

    public static VideoMessageBubbleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params and the returned
        // view is the layout's own root for bind to cast.
        View root = inflater.inflate(LayoutIds.videoMessageBubble, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoMessageBubbleBinding bind(View rootView) {
        // id is set before each lookup and the chain stops at the first null. For example, if the
        // cell view is absent, id is ResourceIds.cellView at the throw and the seven later lookups
        // never run. A view with the right id but the wrong type throws ClassCastException
        // instead.
        int id = ResourceIds.animationView;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (lottieAnimationView != null) {
            id = ResourceIds.cellView;
            IMVideoMessageCellView iMVideoMessageCellView = (IMVideoMessageCellView) ViewBindings.findChildViewById(rootView, id);
            if (iMVideoMessageCellView != null) {
                id = ResourceIds.easyLayout;
                EasyRelativeLayout easyRelativeLayout = (EasyRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                if (easyRelativeLayout != null) {
                    id = ResourceIds.containerLayout;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayout != null) {
                        id = ResourceIds.statusIcon;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (appCompatImageView != null) {
                            id = ResourceIds.thumbnailImage;
                            IMImageView iMImageView = (IMImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iMImageView != null) {
                                id = ResourceIds.nameText;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (appCompatTextView != null) {
                                    id = ResourceIds.actionButton;
                                    AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
                                    if (appCompatImageButton != null) {
                                        id = ResourceIds.selectBox;
                                        IMChatSelectTransBoxView iMChatSelectTransBoxView = (IMChatSelectTransBoxView) ViewBindings.findChildViewById(rootView, id);
                                        if (iMChatSelectTransBoxView != null) {
                                            // The root is cast only after all nine children are
                                            // found, so a root of another type throws
                                            // ClassCastException here.
                                            return new VideoMessageBubbleBinding((ConstraintLayout) rootView, lottieAnimationView, iMVideoMessageCellView, easyRelativeLayout, relativeLayout, appCompatImageView, iMImageView, appCompatTextView, appCompatImageButton, iMChatSelectTransBoxView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the failing id, and it throws
        // Resources.NotFoundException if the id has no name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static VideoMessageBubbleBinding inflate(LayoutInflater inflater) {
        // A null parent with no attach gives the root no parent layout params and never calls
        // addView.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
