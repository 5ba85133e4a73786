/*
 * Wraps a list layout: a ConstraintLayout root that holds a RecyclerView and a ViewStub, and both
 * are required. Both inflate overloads end in bind, which checks the two children in order and
 * returns an instance only when both exist.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class RecyclerListBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final ViewStub stubView;

    private RecyclerListBinding2(ConstraintLayout constraintLayout, RecyclerView recyclerView, ViewStub viewStub) {
        this.root = constraintLayout;
        this.recyclerView = recyclerView;
        this.stubView = viewStub;
    }

    public static RecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the returned view is the layout's root, which
        // bind casts.
        View root = inflater.inflate(LayoutIds.recyclerList2, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerListBinding2 bind(View rootView) {
        // If the RecyclerView is missing, the ViewStub is never searched and id still names the
        // RecyclerView at the throw.
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ResourceIds.stubView;
            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
            if (viewStub != null) {
                // The root cast runs only after both children are found, so a wrong root type
                // throws ClassCastException here.
                return new RecyclerListBinding2((ConstraintLayout) rootView, recyclerView, viewStub);
            }
        }
        // The message carries the full resource name of the failing id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RecyclerListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
