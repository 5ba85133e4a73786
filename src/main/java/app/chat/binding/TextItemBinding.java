/*
 * Binds a LinearLayoutCompat layout containing a single text view; bind looks it up by id, throws
 * naming that id if absent, and casts the root, while inflate and inflateWithParent inflate the
 * layout detached and delegate to bind.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class TextItemBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final AppCompatTextView text;

    private TextItemBinding(LinearLayoutCompat root, AppCompatTextView text) {
        this.root = root;
        this.text = text;
    }

    /**
     * The root is cast only after the text view is found, so a missing child yields the
     * NullPointerException and a wrongly typed root a ClassCastException.
     */
    public static TextItemBinding bind(View view) {
        int i = ResourceIds.text;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            /* LayoutIds.textItem */
            return new TextItemBinding((LinearLayoutCompat) view, appCompatTextView);
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TextItemBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Requires a non-null parent when z is true, as addView is then called on it.
     */
    public static TextItemBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean z) {
        /* LayoutIds.textItem */
        View inflate = inflater.inflate(LayoutIds.textItem, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
