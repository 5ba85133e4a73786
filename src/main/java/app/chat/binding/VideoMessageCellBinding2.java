/*
 * Wraps the video-message cell layout's root and eleven required child views in typed public
 * fields. Both inflate overloads finish by calling bind, which can also take a root inflated
 * elsewhere. bind looks the children up in a fixed order and constructs the binding only when
 * every lookup has succeeded, so all fields of any returned instance are non-null. The first child
 * that is missing ends the search with an exception naming its resource. The cell view field is
 * typed as IMVideoMessageCellView.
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

public final class VideoMessageCellBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final IMVideoMessageCellView cellView;
    /**
     * Holds the plain View found under ResourceIds.bottomBar.
     */
    public final View checkBoxView;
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
     * Holds the plain View found under ResourceIds.spacer, which is the last lookup bind makes.
     */
    public final View spacer;

    /**
     * Private, so bind is the only way to get an instance; it stores references unchecked and
     * relies on bind to have rejected nulls.
     */
    private VideoMessageCellBinding2(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, IMVideoMessageCellView iMVideoMessageCellView, View view, EasyRelativeLayout easyRelativeLayout, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, IMImageView iMImageView, AppCompatTextView appCompatTextView, AppCompatImageButton appCompatImageButton, IMChatSelectTransBoxView iMChatSelectTransBoxView, View view2) {
        this.root = constraintLayout;
        this.animationView = lottieAnimationView;
        this.cellView = iMVideoMessageCellView;
        this.checkBoxView = view;
        this.easyLayout = easyRelativeLayout;
        this.imMessageReceiveContainerViewBox = relativeLayout;
        this.statusIcon = appCompatImageView;
        this.messageUserAvatarImg = iMImageView;
        this.messageUserNameTv = appCompatTextView;
        this.multiCheckBox = appCompatImageButton;
        this.multiCheckCover = iMChatSelectTransBoxView;
        this.spacer = view2;
    }

    public static VideoMessageCellBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. A non-null parent still supplies layout params,
        // and the returned view is the layout's own root rather than the parent, which is the view
        // bind searches and casts.
        View root = inflater.inflate(LayoutIds.videoMessageCell2, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static VideoMessageCellBinding2 bind(View rootView) {
        // Each step stores its id before the lookup, so a null result leaves id naming that exact
        // view. For example, if the spacer alone is missing, ten lookups succeed and id is
        // ResourceIds.spacer at the throw. A view found under an id but of another type fails its
        // cast with ClassCastException.
        int id = ResourceIds.animationView;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (lottieAnimationView != null) {
            id = ResourceIds.cellView;
            IMVideoMessageCellView iMVideoMessageCellView = (IMVideoMessageCellView) ViewBindings.findChildViewById(rootView, id);
            if (iMVideoMessageCellView != null) {
                id = ResourceIds.bottomBar;
                View bottomBar = ViewBindings.findChildViewById(rootView, id);
                if (bottomBar != null) {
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
                                                id = ResourceIds.spacer;
                                                View spacer = ViewBindings.findChildViewById(rootView, id);
                                                if (spacer != null) {
                                                    // The root cast happens only after all eleven
                                                    // children are found, so a root that is not a
                                                    // ConstraintLayout throws ClassCastException here
                                                    // rather than the missing-view exception.
                                                    return new VideoMessageCellBinding2((ConstraintLayout) rootView, lottieAnimationView, iMVideoMessageCellView, bottomBar, easyRelativeLayout, relativeLayout, appCompatImageView, iMImageView, appCompatTextView, appCompatImageButton, iMChatSelectTransBoxView, spacer);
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
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name for the message, and it throws Resources.NotFoundException if
        // the id has no name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static VideoMessageCellBinding2 inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToParent false means the root gets no parent layout
        // params and addView is never reached.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
