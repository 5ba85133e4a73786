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

/**
 * View binding for the moment message cell. Eleven child views are required, and the first one
 * absent from the layout makes bind throw with its resource name.
 */
public final class MomentCellBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final IMImageView imageView;

    @NonNull
    public final IMMomentMessageCellView cellView;

    @NonNull
    public final View divider;

    @NonNull
    public final View footerView;

    @NonNull
    public final EasyRelativeLayout easyLayout;

    @NonNull
    public final AppCompatImageButton moreButton;

    @NonNull
    public final AppCompatImageView avatarView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final IMChatSelectTransBoxView selectBox;

    private MomentCellBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
            @NonNull IMMomentMessageCellView cellView, @NonNull View divider,
            @NonNull EasyRelativeLayout easyLayout, @NonNull RelativeLayout bottomLayout,
            @NonNull AppCompatImageView avatarView, @NonNull IMImageView imageView,
            @NonNull AppCompatTextView nameText, @NonNull AppCompatImageButton moreButton,
            @NonNull IMChatSelectTransBoxView selectBox, @NonNull View footerView) {
        this.root = rootView;
        this.animationView = animationView;
        this.cellView = cellView;
        this.divider = divider;
        this.easyLayout = easyLayout;
        this.bottomLayout = bottomLayout;
        this.avatarView = avatarView;
        this.imageView = imageView;
        this.nameText = nameText;
        this.moreButton = moreButton;
        this.selectBox = selectBox;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MomentCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MomentCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached, then added by hand when requested, so bind receives the cell's
        // own root.
        View root = inflater.inflate(LayoutIds.momentCell, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MomentCellBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that breaking out leaves it on the failing view's ID.
        // Reordering the steps only changes which missing ID is reported first.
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
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ResourceIds.avatarView;
            AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            // The imageView field is found under the cellImage ID.
            id = ResourceIds.cellImage;
            IMImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.nameText;
            AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.moreButton;
            AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = ResourceIds.selectBox;
            IMChatSelectTransBoxView selectBox = ViewBindings.findChildViewById(rootView, id);
            if (selectBox == null) {
                break missingId;
            }

            // The footerView field is found under the cellFooter ID.
            id = ResourceIds.cellFooter;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // every lookup has already passed.
            return new MomentCellBinding((ConstraintLayout) rootView, animationView, cellView, divider,
                    easyLayout, bottomLayout, avatarView, imageView, nameText, moreButton, selectBox,
                    footerView);
        }
        // If id has no resource name, getResourceName throws Resources.NotFoundException instead
        // of the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
