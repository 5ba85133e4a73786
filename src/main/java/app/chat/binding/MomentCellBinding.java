/*
 * Binds a moment message cell. inflate builds LayoutIds.momentCell, and bind looks up eleven
 * required children by ID in a fixed order, then passes them with the root ConstraintLayout to the
 * private constructor. The children include an animation view, the cell view, a divider, avatar
 * and name views, a multi-select button and cover, a bottom container and a footer. The root is
 * reachable only through getRoot. Binding either yields every view or throws a
 * NullPointerException naming the first ID that was not found.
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
import com.im.sdk.view.message1.cellview.IMMomentMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class MomentCellBinding implements ViewBinding {
    /**
     * Backing value for getRoot. bind casts it from the view it was given.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final IMImageView messageUserAvatarImg;

    @NonNull
    public final IMMomentMessageCellView cellView;

    /**
     * Holds the view found under the divider ID. The constructor receives it through its divider
     * parameter.
     */
    @NonNull
    public final View checkBoxView;

    @NonNull
    public final View footerView;

    @NonNull
    public final EasyRelativeLayout easyLayout;

    /**
     * Filled from the moreButton ID.
     */
    @NonNull
    public final AppCompatImageButton multiCheckBox;

    /**
     * Filled from the avatarView ID, separate from messageUserAvatarImg.
     */
    @NonNull
    public final AppCompatImageView avatarView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView messageUserNameTv;

    /**
     * Filled from the bottomLayout ID.
     */
    @NonNull
    public final RelativeLayout imMessageReceiveContainerViewBox;

    /**
     * Filled from the selectBox ID.
     */
    @NonNull
    public final IMChatSelectTransBoxView multiCheckCover;

    /**
     * bind passes all twelve arguments by position. divider and footerView are both plain View, so
     * swapping them would compile and silently mix up checkBoxView and footerView.
     */
    private MomentCellBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull IMMomentMessageCellView cellView, @NonNull View divider,
            @NonNull EasyRelativeLayout easyLayout, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
            @NonNull AppCompatImageView avatarView, @NonNull IMImageView messageUserAvatarImg,
            @NonNull AppCompatTextView messageUserNameTv, @NonNull AppCompatImageButton multiCheckBox,
            @NonNull IMChatSelectTransBoxView multiCheckCover, @NonNull View footerView) {
        this.root = rootView;
        this.animationView = animationView;
        this.cellView = cellView;
        this.checkBoxView = divider;
        this.easyLayout = easyLayout;
        this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
        this.avatarView = avatarView;
        this.messageUserAvatarImg = messageUserAvatarImg;
        this.messageUserNameTv = messageUserNameTv;
        this.multiCheckBox = multiCheckBox;
        this.multiCheckCover = multiCheckCover;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MomentCellBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is always inflated detached, and the parent is joined only by the addView
        // below. attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(LayoutIds.momentCell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentCellBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id first, so a break leaves id on the first absent view.
        // Example: with avatarView and nameText both missing, the search stops at avatarView. The
        // cellImage, nameText and later lookups never run, and only avatarView is reported.
        missingId: {
            id = ResourceIds.animationView;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = ResourceIds.cellView;
            IMMomentMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
            if (cellView == null) {
                break missingId;
            }

            // The view found here goes to the checkBoxView field, not a field named divider.
            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.easyLayout;
            EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, id);
            if (easyLayout == null) {
                break missingId;
            }

            id = ResourceIds.bottomLayout;
            RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
            if (imMessageReceiveContainerViewBox == null) {
                break missingId;
            }

            id = ResourceIds.avatarView;
            AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // The messageUserAvatarImg field is found under the cellImage ID.
            id = ResourceIds.cellImage;
            IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
            if (messageUserAvatarImg == null) {
                break missingId;
            }

            id = ResourceIds.nameText;
            AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
            if (messageUserNameTv == null) {
                break missingId;
            }

            id = ResourceIds.moreButton;
            AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (multiCheckBox == null) {
                break missingId;
            }

            id = ResourceIds.selectBox;
            IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
            if (multiCheckCover == null) {
                break missingId;
            }

            id = ResourceIds.cellFooter;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only after all eleven lookups succeed, so a root
            // of another type fails here with ClassCastException rather than during the search.
            return new MomentCellBinding((ConstraintLayout) rootView, animationView, cellView, divider,
                    easyLayout, imMessageReceiveContainerViewBox, avatarView, messageUserAvatarImg, messageUserNameTv, multiCheckBox, multiCheckCover,
                    footerView);
        }
        // Converts the ID left in id into its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
