/*
 * Wraps the item_edit_user_remark_email layout in an object that exposes its edit text, delete
 * icon, tag layout, text views and guideline as typed final fields. inflate creates the view tree
 * and hands it to bind, and bind can also be called directly on an already inflated root. bind
 * resolves every child before constructing anything, so a returned binding never holds a null
 * field. A missing child raises a NullPointerException naming that child's resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_edit_user_remark_email layout.
 */
public final class EditRemarkEmailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideLine;

    @NonNull
    public final AppCompatEditText remarkEmailValue;

    @NonNull
    public final AppCompatImageView emailDelIcon;

    @NonNull
    public final BBAppCompatTextView addEmailTypeText;

    @NonNull
    public final LinearLayoutCompat emailTagLayout;

    @NonNull
    public final BBAppCompatTextView emailTagText;

    /**
     * Parameter order differs from field order: remarkEmailValue comes before guideLine, and
     * emailTagLayout comes before addEmailTypeText. addEmailTypeText and emailTagText share a
     * type, so swapping them at a call site still compiles but binds each field to the other view.
     */
    private EditRemarkEmailBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText remarkEmailValue,
                                   @NonNull Guideline guideLine,
                                   @NonNull AppCompatImageView emailDelIcon,
                                   @NonNull LinearLayoutCompat emailTagLayout,
                                   @NonNull BBAppCompatTextView addEmailTypeText,
                                   @NonNull BBAppCompatTextView emailTagText) {
        this.rootView = rootView;
        this.guideLine = guideLine;
        this.remarkEmailValue = remarkEmailValue;
        this.emailDelIcon = emailDelIcon;
        this.addEmailTypeText = addEmailTypeText;
        this.emailTagLayout = emailTagLayout;
        this.emailTagText = emailTagText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditRemarkEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditRemarkEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so layout params come from it. When
        // attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_edit_user_remark_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditRemarkEmailBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id.
        int id;
        // findChildViewById searches only beneath rootView, not rootView itself, and returns null
        // when the id is absent. Each null check jumps past the return with id still set, so the
        // exception below reports exactly the first missing child in this order.
        missingId: {
            id = R.id.etUserRemarkEmailValue;
            AppCompatEditText remarkEmailValue = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (remarkEmailValue == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.ivEditRemarkEmailDel;
            AppCompatImageView emailDelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (emailDelIcon == null) {
                break missingId;
            }

            id = R.id.layoutEditRemarkEmailTag;
            LinearLayoutCompat emailTagLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
            if (emailTagLayout == null) {
                break missingId;
            }

            id = R.id.tvAddEditRemarkEmailType;
            BBAppCompatTextView addEmailTypeText = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (addEmailTypeText == null) {
                break missingId;
            }

            id = R.id.tvEditRemarkEmailTag;
            BBAppCompatTextView emailTagText = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (emailTagText == null) {
                break missingId;
            }

            // The root is cast rather than looked up. A root that is not a ConstraintLayout fails
            // here with ClassCastException, but only after every child was found.
            return new EditRemarkEmailBinding((ConstraintLayout) rootView, remarkEmailValue, guideLine,
                    emailDelIcon, emailTagLayout, addEmailTypeText, emailTagText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
