/*
 * Holds typed references to the group management screen: two text buttons, a RecyclerView and a
 * divider under a StateToolBarConstraintLayout root. The inflate methods inflate
 * R.layout.activity_group_manager and pass the root to bind, which finds each child in turn and
 * builds the binding only when all four are found. The root is stored twice: as the private
 * rootLayout returned by getRoot, and as the public rootLayoutView.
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
 * <p>Description  : GroupManagerBinding.</p>
 */
public final class GroupManagerBinding implements ViewBinding {
    private final StateToolBarConstraintLayout rootLayout;
    public final BBAppCompatTextView dissolveGroupBtn;
    public final RecyclerView recyclerView;
    /**
     * Holds the same object as rootLayout, because bind passes one reference for both. This gives
     * public field access to the root alongside getRoot.
     */
    public final StateToolBarConstraintLayout rootLayoutView;
    /**
     * Typed as plain View, so bind only requires the ID topDivider to exist, whatever widget class
     * the layout uses there.
     */
    public final View topDivider;
    public final BBAppCompatTextView transferOwnerBtn;

    private GroupManagerBinding(
            StateToolBarConstraintLayout stateToolBarConstraintLayout,
            BBAppCompatTextView bBAppCompatTextView,
            RecyclerView recyclerView,
            StateToolBarConstraintLayout stateToolBarConstraintLayout2,
            View view,
            BBAppCompatTextView bBAppCompatTextView2) {
        this.rootLayout = stateToolBarConstraintLayout;
        this.dissolveGroupBtn = bBAppCompatTextView;
        this.recyclerView = recyclerView;
        this.rootLayoutView = stateToolBarConstraintLayout2;
        this.topDivider = view;
        this.transferOwnerBtn = bBAppCompatTextView2;
    }

    @Override
    public StateToolBarConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached and attaches with addView only when attachToParent is true; a null parent
     * with true throws there.
     */
    public static GroupManagerBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_group_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id tracks the last ID searched, so the final exception names the first child not found.
     */
    public static GroupManagerBinding bind(View rootView) {
        int id = R.id.dissolveGroupBtn;
        BBAppCompatTextView bBAppCompatTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (bBAppCompatTextView != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The root cast sits after the first two lookups. A layout missing
                // dissolveGroupBtn or recyclerView reports that ID even if its root has the wrong
                // type, while a wrong root type with both present throws ClassCastException here.
                StateToolBarConstraintLayout stateToolBarConstraintLayout = (StateToolBarConstraintLayout) rootView;
                id = R.id.topDivider;
                View findChildViewById = ViewBindings.findChildViewById(rootView, id);
                if (findChildViewById != null) {
                    id = R.id.transferOwnerBtn;
                    BBAppCompatTextView bBAppCompatTextView2 = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (bBAppCompatTextView2 != null) {
                        return new GroupManagerBinding(
                                stateToolBarConstraintLayout,
                                bBAppCompatTextView,
                                recyclerView,
                                stateToolBarConstraintLayout,
                                findChildViewById,
                                bBAppCompatTextView2);
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, with the divider absent, the message
        // names topDivider and transferOwnerBtn is not searched.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Delegates with no parent, so the root stays detached and gets no parent-derived layout
     * params.
     */
    public static GroupManagerBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
