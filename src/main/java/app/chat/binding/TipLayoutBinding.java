/*
 * Wraps a tip layout inflated directly into a caller's parent. The parent becomes root, and an
 * icon, a text view and a LinearLayout container are required children exposed as fields. inflate
 * rejects a null parent, attaches the layout to the parent and binds the parent.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class TipLayoutBinding implements ViewBinding {
    private final View root;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView titleText;
    public final LinearLayout container;

    private TipLayoutBinding(View view, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, LinearLayout linearLayout) {
        this.root = view;
        this.iconImage = appCompatImageView;
        this.titleText = appCompatTextView;
        this.container = linearLayout;
    }

    public static TipLayoutBinding bind(View rootView) {
        // The lookups run in the order tipIcon, tipText, tipContainer. id is set before each one,
        // so the exception names the first view missing.
        int id = ResourceIds.tipIcon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appCompatImageView != null) {
            id = ResourceIds.tipText;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView != null) {
                id = ResourceIds.tipContainer;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (linearLayout != null) {
                    return new TipLayoutBinding(rootView, appCompatImageView, appCompatTextView, linearLayout);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TipLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // The two-argument inflate attaches to the non-null parent, so bind searches every
            // descendant of the parent, not just this layout's views.
            inflater.inflate(LayoutIds.tipLayout, parent);
            return bind(parent);
        }
        // A null parent fails with the message "parent" before anything is inflated.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
