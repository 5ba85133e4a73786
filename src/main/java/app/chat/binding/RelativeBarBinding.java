/*
 * Binds a RelativeLayout bar whose only named children are a top and a bottom divider. bind finds
 * the top divider, then the bottom one, casts the root to RelativeLayout and passes it as both
 * root and container, so those two fields refer to the same view. inflate and inflateWithParent
 * inflate the layout and delegate to bind.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class RelativeBarBinding implements ViewBinding {
    private final RelativeLayout root;

    public final RelativeLayout container;

    public final View bottomDivider;

    public final View topDivider;

    private RelativeBarBinding(RelativeLayout relativeLayout, View view, View view2, RelativeLayout relativeLayout2) {
        this.root = relativeLayout;
        this.topDivider = view;
        this.bottomDivider = view2;
        this.container = relativeLayout2;
    }

    /**
     * If the top divider is missing the bottom one is never looked up, and the exception reports
     * topDivider's resource name.
     */
    public static RelativeBarBinding bind(View view) {
        int i = ResourceIds.topDivider;
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            i = ResourceIds.bottomDivider;
            View findChildViewById2 = ViewBindings.findChildViewById(view, i);
            if (findChildViewById2 != null) {
                RelativeLayout relativeLayoutB = (RelativeLayout)view;
                /* LayoutIds.relativeBar */
                return new RelativeBarBinding(relativeLayoutB, findChildViewById, findChildViewById2, relativeLayoutB);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static RelativeBarBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * z true needs a non-null parent, since the inflated root is added with addView after detached
     * inflation.
     */
    public static RelativeBarBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        /* LayoutIds.relativeBar */
        View inflate = inflater.inflate(LayoutIds.relativeBar, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.root;
    }
}
