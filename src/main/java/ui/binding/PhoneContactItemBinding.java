/*
 * Holds typed references to one phone contact list row: an avatar image, an action text and a name
 * text under a ConstraintLayout root. The inflate methods inflate R.layout.item_phone_contact and
 * pass the root to bind. bind requires all three children and throws, naming the first one not
 * found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

/**
 * 描述: 手机通讯录列表项的binding
 */
public final class PhoneContactItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final BBImageView avatar;
    public final ShapeTextView actionText;
    public final BBAppCompatTextView nameText;

    private PhoneContactItemBinding(
            ConstraintLayout constraintLayout,
            BBImageView bBImageView,
            ShapeTextView shapeTextView,
            BBAppCompatTextView bBAppCompatTextView) {
        this.rootLayout = constraintLayout;
        this.avatar = bBImageView;
        this.actionText = shapeTextView;
        this.nameText = bBAppCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Passing parent with attachToParent false gives the root layout params from that parent
     * without adding it. Leave the flag false when the container adds the view itself, since
     * adding it twice throws.
     */
    public static PhoneContactItemBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_phone_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run avatar, action, name; id is updated before each so the final exception reports
     * the one that failed. For example, a missing action text yields tvPhoneContactAction, and the
     * name is never searched.
     */
    public static PhoneContactItemBinding bind(View rootView) {
        int id = R.id.ivPhoneContactAvatar;
        BBImageView bBImageView = (BBImageView) ViewBindings.findChildViewById(rootView, id);
        if (bBImageView != null) {
            id = R.id.tvPhoneContactAction;
            ShapeTextView shapeTextView = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
            if (shapeTextView != null) {
                id = R.id.tvPhoneContactName;
                BBAppCompatTextView bBAppCompatTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (bBAppCompatTextView != null) {
                    // The cast requires a ConstraintLayout at the top of the layout, and runs only
                    // after all three children were found.
                    return new PhoneContactItemBinding(
                            (ConstraintLayout) rootView,
                            bBImageView,
                            shapeTextView,
                            bBAppCompatTextView);
                }
            }
        }
        // Reached only after a null lookup; the ID is turned into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the row is detached and has no parent-derived layout params.
     */
    public static PhoneContactItemBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
