/*
 * Binds the contact-card message layout, whose ConstraintLayout root holds an animation view, a
 * contact card cell view, avatar and icon images, a name text, an action button, a selection box,
 * two dividers and two nested layouts. inflate and inflateWithParent inflate the layout and hand
 * its root to bind; bind may also be called on a root inflated elsewhere. bind resolves eleven
 * children by id, one after another, and only constructs the binding after all are found, so every
 * public field is non-null on a returned instance. The root cast to ConstraintLayout happens
 * inside the constructor call, after all lookups.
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
import com.im.sdk.view.message1.cellview.IMContactCardMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ContactCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LottieAnimationView animationView;

    public final IMImageView avatarImage;

    public final AppCompatImageButton actionButton;

    public final IMContactCardMessageCellView contactCardView;

    public final EasyRelativeLayout easyLayout;

    public final AppCompatImageView iconImage;

    public final RelativeLayout innerLayout;

    public final AppCompatTextView nameText;

    public final View divider;

    public final View footerDivider;

    public final IMChatSelectTransBoxView selectBox;

    /**
     * Parameter order differs from field declaration order; this constructor is private and called
     * only from bind, which passes arguments in lookup order: animation, cell view, divider, easy
     * layout, inner layout, icon, avatar, name, button, select box, footer divider.
     */
    private ContactCardBinding(ConstraintLayout constraintLayout, LottieAnimationView lottieAnimationView, IMContactCardMessageCellView iMContactCardMessageCellView, View view, EasyRelativeLayout EasyRelativeLayout, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView, IMImageView iMImageView, AppCompatTextView appCompatTextView, AppCompatImageButton appCompatImageButton, IMChatSelectTransBoxView iMChatSelectTransBoxView, View view2) {
        this.root = constraintLayout;
        this.animationView = lottieAnimationView;
        this.contactCardView = iMContactCardMessageCellView;
        this.divider = view;
        this.easyLayout = EasyRelativeLayout;
        this.innerLayout = relativeLayout;
        this.iconImage = appCompatImageView;
        this.avatarImage = iMImageView;
        this.nameText = appCompatTextView;
        this.actionButton = appCompatImageButton;
        this.selectBox = iMChatSelectTransBoxView;
        this.footerDivider = view2;
    }

    /**
     * Each step proceeds to the next lookup only if the previous one succeeded, and i is updated
     * before each call, so the thrown message names the first of the eleven ids that is missing
     * while later ids are never checked.
     */
    public static ContactCardBinding bind(View view) {
        int i = ResourceIds.animationView;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, i);
        if (lottieAnimationView != null) {
            // The cell view is found under the messageCellView id, the same id
            // RedPacketCellBinding2 uses for a different cell type, so the cast relies on this
            // layout placing an IMContactCardMessageCellView there.
            i = ResourceIds.messageCellView;
            IMContactCardMessageCellView iMContactCardMessageCellView = (IMContactCardMessageCellView) ViewBindings.findChildViewById(view, i);
            if (iMContactCardMessageCellView != null) {
                i = ResourceIds.divider;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = ResourceIds.easyLayout;
                    EasyRelativeLayout easyRelativeLayout = (EasyRelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (easyRelativeLayout != null) {
                        i = ResourceIds.innerLayout;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                        if (relativeLayout != null) {
                            i = ResourceIds.cardIconImage;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
                            if (appCompatImageView != null) {
                                i = ResourceIds.cardAvatarImage;
                                IMImageView iMImageView = (IMImageView) ViewBindings.findChildViewById(view, i);
                                if (iMImageView != null) {
                                    i = ResourceIds.cardNameText;
                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
                                    if (appCompatTextView != null) {
                                        i = ResourceIds.actionButton;
                                        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(view, i);
                                        if (appCompatImageButton != null) {
                                            i = ResourceIds.selectBox;
                                            IMChatSelectTransBoxView iMChatSelectTransBoxView = (IMChatSelectTransBoxView) ViewBindings.findChildViewById(view, i);
                                            if (iMChatSelectTransBoxView != null) {
                                                i = ResourceIds.footerDivider;
                                                View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                                                // With the last lookup done, the root is cast to
                                                // ConstraintLayout while constructing; a different
                                                // root type yields ClassCastException even though
                                                // every child was found.
                                                if (findChildViewById2 != null) {
                                                    /* LayoutIds.contactCard */
                                                    return new ContactCardBinding((ConstraintLayout) view, lottieAnimationView, iMContactCardMessageCellView, findChildViewById, easyRelativeLayout, relativeLayout, appCompatImageView, iMImageView, appCompatTextView, appCompatImageButton, iMChatSelectTransBoxView, findChildViewById2);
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
        // getResourceName turns the numeric id into its package:type/entry name for the message; i
        // here is the id of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ContactCardBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * When z is true the inflated root is added to viewGroup after inflation, so a null viewGroup
     * is allowed only with z false; passing the parent with attach false still lets LayoutInflater
     * build layout params for the root.
     */
    public static ContactCardBinding inflateWithParent(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        /* LayoutIds.contactCard */
        View view = inflater.inflate(LayoutIds.contactCard, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
