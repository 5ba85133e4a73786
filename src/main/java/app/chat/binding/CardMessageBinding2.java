/*
 * Wraps the card-message layout's root and eleven required child views in typed public fields, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, and bind can
 * also be given a root that was inflated elsewhere. bind looks the children up one at a time in a
 * fixed order and builds an instance only after every lookup has succeeded, so all fields of a
 * returned binding are non-null. The first missing child stops the search and throws an exception
 * that names that child's resource.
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
import com.im.sdk.view.message1.cellview.IMCardMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CardMessageBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final LottieAnimationView animationView;
    public final IMCardMessageCellView cellView;
    /**
     * Holds the plain View found under ResourceIds.bottomBar.
     */
    public final View checkBoxView;
    public final EasyRelativeLayout easyLayout;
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
    public final View spacer;

    /**
     * Private, so bind is the only way to get an instance; it stores references exactly as passed
     * and relies on bind to have rejected any null.
     */
    private CardMessageBinding2(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, IMCardMessageCellView iMCardMessageCellView, View view, EasyRelativeLayout easyRelativeLayout, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, IMImageView iMImageView, AppCompatTextView appCompatTextView, AppCompatImageButton appCompatImageButton, IMChatSelectTransBoxView iMChatSelectTransBoxView, View view2) {
        this.root = constraintLayout;
        this.animationView = lottieAnimationView;
        this.cellView = iMCardMessageCellView;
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

    public static CardMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false. A non-null parent still supplies layout params
        // for the root, and inflate then returns the layout's own root view rather than the
        // parent, which is the view bind has to search and cast.
        View root = inflater.inflate(LayoutIds.cardMessage2, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardMessageBinding2 bind(View rootView) {
        // Each step stores its id before the lookup, so when a lookup returns null, id still names
        // that exact view at the throw below. For example, if the status icon is absent, the first
        // five lookups succeed, id is ResourceIds.statusIcon, and no later lookup runs. A view
        // that exists under an id but has another type fails its cast with ClassCastException
        // instead.
        int id = ResourceIds.animationView;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (lottieAnimationView != null) {
            id = ResourceIds.cellView;
            IMCardMessageCellView iMCardMessageCellView = (IMCardMessageCellView) ViewBindings.findChildViewById(rootView, id);
            if (iMCardMessageCellView != null) {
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
                                                    // The root cast runs only after all eleven children
                                                    // are found, so a root that is not a
                                                    // ConstraintLayout fails here with
                                                    // ClassCastException rather than with the
                                                    // missing-view message.
                                                    return new CardMessageBinding2((ConstraintLayout) rootView, lottieAnimationView, iMCardMessageCellView, bottomBar, easyRelativeLayout, relativeLayout, appCompatImageView, iMImageView, appCompatTextView, appCompatImageButton, iMChatSelectTransBoxView, spacer);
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
        // Reached only when some lookup returned null. getResourceName turns the id into its full
        // package:type/entry name for the message, and it throws Resources.NotFoundException
        // itself if the id has no resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardMessageBinding2 inflate(LayoutInflater inflater) {
        // Passing a null parent with attachToParent false means the root gets no parent layout
        // params and addView is never called.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
