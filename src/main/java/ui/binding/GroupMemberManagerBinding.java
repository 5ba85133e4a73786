/*
 * Holds typed references to the group member management screen: a RecyclerView, a divider and a
 * tips text view under a StateToolBarConstraintLayout root. inflate and inflateWithParent inflate
 * R.layout.activity_group_member_manager and delegate to bind. bind checks the three children in
 * order and throws a NullPointerException naming the first one missing. The root is stored in both
 * rootLayout and rootLayoutView.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

/**
 * <p>Description  : GroupMemberManagerBinding.</p>
 */
public final class GroupMemberManagerBinding implements ViewBinding {
    private final StateToolBarConstraintLayout rootLayout;
    /**
     * Same object as rootLayout, set from the single cast in bind.
     */
    public final StateToolBarConstraintLayout rootLayoutView;
    public final RecyclerView recyclerView;
    public final View topDivider;
    public final BBAppCompatTextView tipsText;

    private GroupMemberManagerBinding(
            StateToolBarConstraintLayout stateToolBarConstraintLayout,
            StateToolBarConstraintLayout stateToolBarConstraintLayout2,
            RecyclerView recyclerView,
            View view,
            BBAppCompatTextView bBAppCompatTextView) {
        this.rootLayout = stateToolBarConstraintLayout;
        this.rootLayoutView = stateToolBarConstraintLayout2;
        this.recyclerView = recyclerView;
        this.topDivider = view;
        this.tipsText = bBAppCompatTextView;
    }

    @Override
    public StateToolBarConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Detached inflation keeps bind working on the layout's own root; attachment, if requested, is
     * done by addView afterwards and needs a non-null parent.
     */
    public static GroupMemberManagerBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_member_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GroupMemberManagerBinding bind(View rootView) {
        // Unlike the other bindings here that check children first, this cast comes before any
        // lookup, so a root of another type throws ClassCastException before any child is
        // searched.
        StateToolBarConstraintLayout stateToolBarConstraintLayout = (StateToolBarConstraintLayout) rootView;
        int id = R.id.rvGroupManagers;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.topDivider;
            View findChildViewById = ViewBindings.findChildViewById(rootView, id);
            if (findChildViewById != null) {
                id = R.id.tvGroupMemberTips;
                BBAppCompatTextView bBAppCompatTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (bBAppCompatTextView != null) {
                    return new GroupMemberManagerBinding(
                            stateToolBarConstraintLayout,
                            stateToolBarConstraintLayout,
                            recyclerView,
                            findChildViewById,
                            bBAppCompatTextView);
                }
            }
        }
        // id holds the last ID searched. With rvGroupManagers and topDivider present but the tips
        // view absent, the message names tvGroupMemberTips.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Creates the hierarchy with no parent and no attachment.
     */
    public static GroupMemberManagerBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
