/*
 * Binds a red packet message cell under a ConstraintLayout root. Its eleven children are a Lottie
 * animation view, the red packet cell view, a spacer, two layout containers, two image views, a
 * text view, a button, a select box and an overlay. The IDs match those in MomentCellBinding2,
 * with spacer and overlay added. inflateWithAttach or inflate creates the layout, and bind
 * resolves the IDs in order, throwing a NullPointerException that names the first missing one.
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
import com.im.sdk.view.message1.cellview.IMRedPacketMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class RedPacketCellBinding implements ViewBinding {
    /**
     * The ConstraintLayout given to bind; it has no public field of its own.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * Found under ResourceIds.messageCell, the ID MomentCellBinding2 uses for its moment cell
     * view. The type a layout holds under that ID decides which binding can read it without a
     * ClassCastException.
     */
    @NonNull
    public final IMRedPacketMessageCellView messageCell;

    /**
     * Found under ResourceIds.spacer, which is looked up between the cell and the easy layout.
     */
    @NonNull
    public final View spacer;

    @NonNull
    public final EasyRelativeLayout easyLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final IMImageView image;

    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final AppCompatImageButton button;

    @NonNull
    public final IMChatSelectTransBoxView selectBox;

    /**
     * Found under ResourceIds.overlay, the last ID looked up.
     */
    @NonNull
    public final View overlay;

    private RedPacketCellBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull LottieAnimationView animationView,
                                 @NonNull IMRedPacketMessageCellView messageCell,
                                 @NonNull View spacer,
                                 @NonNull EasyRelativeLayout easyLayout,
                                 @NonNull RelativeLayout relativeLayout,
                                 @NonNull AppCompatImageView imageView,
                                 @NonNull IMImageView image,
                                 @NonNull AppCompatTextView textView,
                                 @NonNull AppCompatImageButton button,
                                 @NonNull IMChatSelectTransBoxView selectBox,
                                 @NonNull View overlay) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.messageCell = messageCell;
        this.spacer = spacer;
        this.easyLayout = easyLayout;
        this.relativeLayout = relativeLayout;
        this.imageView = imageView;
        this.image = image;
        this.textView = textView;
        this.button = button;
        this.selectBox = selectBox;
        this.overlay = overlay;
    }

    /**
     * Inflates detached so the parent only supplies layout params, then attaches by hand when
     * attachToRoot is true. Parent may be null when attachToRoot is false.
     */
    @NonNull
    public static RedPacketCellBinding inflateWithAttach(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.redPacketCell, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RedPacketCellBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If every view but the overlay exists, ten lookups
        // succeed and the exception names ResourceIds.overlay.
        int id = ResourceIds.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = ResourceIds.messageCell;
            // The assignment's implied cast requires an IMRedPacketMessageCellView under this ID.
            IMRedPacketMessageCellView cell = ViewBindings.findChildViewById(rootView, id);
            if (cell != null) {
                id = ResourceIds.spacer;
                View spacer = ViewBindings.findChildViewById(rootView, id);
                if (spacer != null) {
                    id = ResourceIds.easyLayout;
                    EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, id);
                    if (easyLayout != null) {
                        id = ResourceIds.relativeLayout;
                        RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
                        if (relativeLayout != null) {
                            id = ResourceIds.imageView;
                            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
                            if (imageView != null) {
                                id = ResourceIds.image;
                                IMImageView image = ViewBindings.findChildViewById(rootView, id);
                                if (image != null) {
                                    id = ResourceIds.textView;
                                    AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
                                    if (textView != null) {
                                        id = ResourceIds.button;
                                        AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
                                        if (button != null) {
                                            id = ResourceIds.selectBox;
                                            IMChatSelectTransBoxView selectBox = ViewBindings.findChildViewById(rootView, id);
                                            if (selectBox != null) {
                                                id = ResourceIds.overlay;
                                                View overlay = ViewBindings.findChildViewById(rootView, id);
                                                if (overlay != null) {
                                                    // The root is cast only after all eleven children
                                                    // are found, so a missing child is reported first.
                                                    return new RedPacketCellBinding((ConstraintLayout) rootView, animationView,
                                                            cell, spacer, easyLayout, relativeLayout, imageView, image,
                                                            textView, button, selectBox, overlay);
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
        // Reached only after a failed lookup. The message names the resource for the ID that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and attaches nothing; the caller places the returned root.
     */
    @NonNull
    public static RedPacketCellBinding inflate(@NonNull LayoutInflater inflater) {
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
