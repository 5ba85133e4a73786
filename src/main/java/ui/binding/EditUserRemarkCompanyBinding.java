/*
 * Holds typed references to the views of one editable remark entry: a value edit text, a
 * guideline, a delete icon, and a tag container with its text view, all under a ConstraintLayout
 * root. The inflate methods inflate R.layout.item_edit_user_remark_company and pass the root to
 * bind. bind resolves the five children in sequence and constructs the binding only if all are
 * present; otherwise it throws, naming the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * 描述: 编辑备注项目的binding
 */
public final class EditUserRemarkCompanyBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final AppCompatEditText companyValueEdit;
    /**
     * Kept as a required field even though a Guideline only positions other views, so bind fails
     * if the layout has no element with ID guideLine.
     */
    public final Guideline guideline;
    public final AppCompatImageView deleteIcon;
    public final LinearLayoutCompat tagLayout;
    public final BBAppCompatTextView tagText;

    private EditUserRemarkCompanyBinding(
            ConstraintLayout constraintLayout,
            AppCompatEditText appCompatEditText,
            Guideline guideline,
            AppCompatImageView appCompatImageView,
            LinearLayoutCompat linearLayoutCompat,
            BBAppCompatTextView bBAppCompatTextView) {
        this.rootLayout = constraintLayout;
        this.companyValueEdit = appCompatEditText;
        this.guideline = guideline;
        this.deleteIcon = appCompatImageView;
        this.tagLayout = linearLayoutCompat;
        this.tagText = bBAppCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached so bind sees the item's own root, then adds it to parent only on request.
     * A null parent combined with attachToParent true throws at addView.
     */
    public static EditUserRemarkCompanyBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_edit_user_remark_company, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run value edit, guideline, delete icon, tag layout, tag text, and id always holds
     * the most recent ID. If, say, the delete icon is absent, the exception names
     * ivEditRemarkCompanyDel, and the tag views are never searched.
     */
    public static EditUserRemarkCompanyBinding bind(View rootView) {
        int id = R.id.etUserRemarkCompanyValue;
        AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
        if (appCompatEditText != null) {
            id = R.id.guideLine;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                id = R.id.ivEditRemarkCompanyDel;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                if (appCompatImageView != null) {
                    id = R.id.layoutEditRemarkCompanyTag;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
                    if (linearLayoutCompat != null) {
                        id = R.id.tvEditRemarkCompanyTag;
                        BBAppCompatTextView bBAppCompatTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                        if (bBAppCompatTextView != null) {
                            // Casting rootView here requires the layout root to be a
                            // ConstraintLayout; otherwise ClassCastException is thrown instead of
                            // the missing-view error.
                            return new EditUserRemarkCompanyBinding(
                                    (ConstraintLayout) rootView,
                                    appCompatEditText,
                                    guideline,
                                    appCompatImageView,
                                    linearLayoutCompat,
                                    bBAppCompatTextView);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns a detached view, so the caller must add getRoot() to a container itself.
     */
    public static EditUserRemarkCompanyBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
