/*
 * Binds a moment message cell under a ConstraintLayout root: a Lottie animation view, the moment
 * cell view, layout containers, avatar and name views, and multi-select controls. Layouts come
 * from inflateWithAttach or inflate and are then handed to bind. bind looks up nine children by ID
 * in a fixed order and throws a NullPointerException naming the first missing one. The root is
 * cast only after all nine are found.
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

public final class MomentCellBinding2 implements ViewBinding {
    /**
     * The ConstraintLayout given to bind; unlike in some sibling bindings, it has no public field
     * of its own.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final IMMomentMessageCellView cellView;

    @NonNull
    public final EasyRelativeLayout easyLayout;

    /**
     * Found under the ResourceIds.relativeLayout ID.
     */
    @NonNull
    public final RelativeLayout imMessageReceiveContainerViewBox;

    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Found under ResourceIds.image.
     */
    @NonNull
    public final IMImageView messageUserAvatarImg;

    /**
     * Found under ResourceIds.textView.
     */
    @NonNull
    public final AppCompatTextView messageUserNameTv;

    /**
     * An AppCompatImageButton found under ResourceIds.button.
     */
    @NonNull
    public final AppCompatImageButton multiCheckBox;

    /**
     * Found under ResourceIds.selectBox.
     */
    @NonNull
    public final IMChatSelectTransBoxView multiCheckCover;

    private MomentCellBinding2(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView animationView,
                               @NonNull IMMomentMessageCellView cellView,
                               @NonNull EasyRelativeLayout easyLayout, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
                               @NonNull AppCompatImageView imageView, @NonNull IMImageView messageUserAvatarImg,
                               @NonNull AppCompatTextView messageUserNameTv, @NonNull AppCompatImageButton multiCheckBox,
                               @NonNull IMChatSelectTransBoxView multiCheckCover) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.cellView = cellView;
        this.easyLayout = easyLayout;
        this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
        this.imageView = imageView;
        this.messageUserAvatarImg = messageUserAvatarImg;
        this.messageUserNameTv = messageUserNameTv;
        this.multiCheckBox = multiCheckBox;
        this.multiCheckCover = multiCheckCover;
    }

    /**
     * Inflates detached so the parent only supplies layout params, then attaches by hand when
     * attachToRoot is true. Parent may be null when attachToRoot is false.
     */
    @NonNull
    public static MomentCellBinding2 inflateWithAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.momentCell, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MomentCellBinding2 bind(@NonNull View rootView) {
        // id holds the ID of the current lookup. If, say, the avatar is missing, id is
        // ResourceIds.image when the exception is thrown.
        int id = ResourceIds.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            // RedPacketCellBinding uses the same messageCell ID for its red packet cell view. The
            // implied cast in this assignment means the layout must hold an
            // IMMomentMessageCellView under that ID, or ClassCastException is thrown.
            id = ResourceIds.messageCell;
            IMMomentMessageCellView cell = ViewBindings.findChildViewById(rootView, id);
            if (cell != null) {
                id = ResourceIds.easyLayout;
                EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, id);
                if (easyLayout != null) {
                    id = ResourceIds.relativeLayout;
                    RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
                    if (imMessageReceiveContainerViewBox != null) {
                        id = ResourceIds.imageView;
                        AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
                        if (imageView != null) {
                            id = ResourceIds.image;
                            IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
                            if (messageUserAvatarImg != null) {
                                id = ResourceIds.textView;
                                AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
                                if (messageUserNameTv != null) {
                                    id = ResourceIds.button;
                                    AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
                                    if (multiCheckBox != null) {
                                        id = ResourceIds.selectBox;
                                        IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
                                        if (multiCheckCover != null) {
                                            // The root is cast here, after all lookups, so a
                                            // missing child is reported before a wrong root type
                                            // would be.
                                            return new MomentCellBinding2((ConstraintLayout) rootView, animationView, cell,
                                                    easyLayout, imMessageReceiveContainerViewBox, imageView, messageUserAvatarImg, messageUserNameTv, multiCheckBox, multiCheckCover);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The message carries the full resource name of the
        // last ID tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and attaches nothing; the caller places the returned root.
     */
    @NonNull
    public static MomentCellBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithAttach(inflater, null, false);
    }

    /**
     * Returns the ConstraintLayout that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
