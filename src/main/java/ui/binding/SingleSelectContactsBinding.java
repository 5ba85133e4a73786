/*
 * Holds typed references to the single contact selection screen: a SideIndexBar and a RecyclerView
 * under a ConstraintLayout root. The inflate methods inflate
 * R.layout.fragment_single_select_contacts and pass the result to bind. bind requires both
 * children and throws, naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.SideIndexBar;

/**
 * 描述: 选择联系人
 */
public final class SingleSelectContactsBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final SideIndexBar sideIndexBar;
    public final RecyclerView recyclerView;

    private SingleSelectContactsBinding(
            ConstraintLayout constraintLayout,
            SideIndexBar sideIndexBar,
            RecyclerView recyclerView) {
        this.rootLayout = constraintLayout;
        this.sideIndexBar = sideIndexBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates detached and attaches with addView only on request, so bind always gets the
     * layout's own root.
     */
    public static SingleSelectContactsBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_single_select_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the index bar before the list, so if both are absent the message names
     * indexContactsLayout and the list is not searched.
     */
    public static SingleSelectContactsBinding bind(View rootView) {
        int id = R.id.indexContactsLayout;
        SideIndexBar sideIndexBar = (SideIndexBar) ViewBindings.findChildViewById(rootView, id);
        if (sideIndexBar != null) {
            id = R.id.rvSelectSingleChat;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // Casting rootView needs a ConstraintLayout root; any other type throws
                // ClassCastException after both children were found.
                return new SingleSelectContactsBinding((ConstraintLayout) rootView, sideIndexBar, recyclerView);
            }
        }
        // id holds the ID of the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Delegates with no parent, leaving the root detached.
     */
    public static SingleSelectContactsBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
