/*
 * Holds typed references to the user remark info screen: one RecyclerView under a
 * StateToolBarLinearLayout root. The root is stored both as the private rootLayout and the public
 * rootLayoutView. The inflate methods inflate R.layout.activity_user_remark_info and pass the root
 * to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

/**
 * 描述: 用户备注信息界面binding
 */
public final class UserRemarkInfoBinding implements ViewBinding {
    private final StateToolBarLinearLayout rootLayout;
    /**
     * Same object as rootLayout, because bind passes the one cast reference for both.
     */
    public final StateToolBarLinearLayout rootLayoutView;
    public final RecyclerView recyclerView;

    private UserRemarkInfoBinding(
            StateToolBarLinearLayout stateToolBarLinearLayout,
            StateToolBarLinearLayout stateToolBarLinearLayout2,
            RecyclerView recyclerView) {
        this.rootLayout = stateToolBarLinearLayout;
        this.rootLayoutView = stateToolBarLinearLayout2;
        this.recyclerView = recyclerView;
    }

    @Override
    public StateToolBarLinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached and attaches with addView only when attachToParent is true; that path
     * needs a non-null parent.
     */
    public static UserRemarkInfoBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_user_remark_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single required child, bind uses R.id.rvUserMarkInfo directly instead of tracking the
     * last ID. The root is cast before the lookup, so a root of another type throws
     * ClassCastException before the list is searched.
     */
    public static UserRemarkInfoBinding bind(View rootView) {
        StateToolBarLinearLayout stateToolBarLinearLayout = (StateToolBarLinearLayout) rootView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvUserMarkInfo);
        if (recyclerView != null) {
            return new UserRemarkInfoBinding(stateToolBarLinearLayout, stateToolBarLinearLayout, recyclerView);
        }
        // Reached only when no descendant of the root has ID rvUserMarkInfo.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rvUserMarkInfo)));
    }

    /**
     * Inflates with no parent, so the root is detached and has no parent-derived layout params.
     */
    public static UserRemarkInfoBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
