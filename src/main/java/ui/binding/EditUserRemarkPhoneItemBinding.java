/*
 * Binds one phone entry row of a remark editor: a phone input, a delete icon, a tag area with its
 * texts and a guideline inside a ConstraintLayout root. inflate creates the row and hands its root
 * to bind, which resolves the six children by id in a fixed order. Any missing id ends bind with a
 * NullPointerException naming that resource, so a returned binding has every field set. The root
 * is cast to ConstraintLayout only after all lookups succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class EditUserRemarkPhoneItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatEditText remarkPhoneInput;

    /**
     * A Guideline only positions its siblings within the ConstraintLayout, yet it is bound like
     * any other child and its absence also makes bind fail.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView deleteIcon;

    /**
     * Container of the tag row; typeText and tagText are looked up from the row root, not from
     * inside this layout.
     */
    @NonNull
    public final LinearLayoutCompat tagLayout;

    @NonNull
    public final BBAppCompatTextView typeText;

    @NonNull
    public final BBAppCompatTextView tagText;

    private EditUserRemarkPhoneItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatEditText remarkPhoneInput, @NonNull Guideline guideline,
            @NonNull AppCompatImageView deleteIcon, @NonNull LinearLayoutCompat tagLayout,
            @NonNull BBAppCompatTextView typeText, @NonNull BBAppCompatTextView tagText) {
        this.rootView = rootView;
        this.remarkPhoneInput = remarkPhoneInput;
        this.guideline = guideline;
        this.deleteIcon = deleteIcon;
        this.tagLayout = tagLayout;
        this.typeText = typeText;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditUserRemarkPhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment, which suits creating a row that is added to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditUserRemarkPhoneItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params, so the returned view is the row's
        // ConstraintLayout root; attaching is done by hand and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_edit_user_remark_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditUserRemarkPhoneItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // For example, if ivEditRemarkPhoneDel is absent, id holds that value at the break, the
        // tag, type and tag-text lookups never run, and the message names ivEditRemarkPhoneDel.
        missingId: {
            id = R.id.etUserRemarkPhoneValue;
            AppCompatEditText remarkPhoneInput = ViewBindings.findChildViewById(rootView, id);
            if (remarkPhoneInput == null) {
                break missingId;
            }

            id = R.id.guideLine;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ivEditRemarkPhoneDel;
            AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
            if (deleteIcon == null) {
                break missingId;
            }

            id = R.id.layoutEditRemarkPhoneTag;
            LinearLayoutCompat tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            id = R.id.tvAddEditRemarkPhoneType;
            BBAppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
            if (typeText == null) {
                break missingId;
            }

            id = R.id.tvEditRemarkPhoneTag;
            BBAppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; the root cast here throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new EditUserRemarkPhoneItemBinding((ConstraintLayout) rootView, remarkPhoneInput,
                    guideline, deleteIcon, tagLayout, typeText, tagText);
        }
        // Only a break leads here; getResourceName turns the failed id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
