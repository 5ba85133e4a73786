/*
 * View binding for the relativeItem layout. inflate and inflateInto inflate it detached,
 * optionally add it to a parent, and pass the root to bind. bind casts it to RelativeLayout, finds
 * the recyclerView child by ID and throws a NullPointerException naming the resource if it is
 * absent. The root is stored both as the root and as container.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeItemBinding implements ViewBinding {

    private final RelativeLayout rootLayout;

    public final RelativeLayout container;
    public final RecyclerView recyclerView;

    private RelativeItemBinding(
            RelativeLayout rootLayout,
            RelativeLayout container,
            RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static RelativeItemBinding inflate(LayoutInflater inflate) {
        return inflateInto(inflate, null, false);
    }
    public static RelativeItemBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(LayoutIds.relativeItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static RelativeItemBinding bind(View rootView) {
        // Fails with ClassCastException before the lookup if the root is not a RelativeLayout.
        RelativeLayout container = (RelativeLayout) rootView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView,ViewIds.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.recyclerView)));
        }

        return new RelativeItemBinding(container, container, recyclerView);
    }
}
