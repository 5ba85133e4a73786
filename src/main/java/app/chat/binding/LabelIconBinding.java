/*
 * Binds a small LinearLayoutCompat layout holding a label text and an icon image. inflate and
 * inflateWithParent inflate the layout and delegate to bind, which looks up the label and then the
 * icon and throws naming the first missing id; the root is cast to LinearLayoutCompat only after
 * both are found.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class LabelIconBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView labelText;

    /**
     * Arguments arrive as root, label, icon, which is the order bind finds them in.
     */
    private LabelIconBinding(LinearLayoutCompat linearLayoutCompat, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView) {
        this.root = linearLayoutCompat;
        this.labelText = appCompatTextView;
        this.iconImage = appCompatImageView;
    }

    public static LabelIconBinding bind(View view) {
        int i = ResourceIds.labelText;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, i);
        if (appCompatTextView != null) {
            i = ResourceIds.iconImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                /* LayoutIds.labelIcon */
                return new LabelIconBinding((LinearLayoutCompat) view, appCompatTextView, appCompatImageView);
            }
        }
        // Only reached when one of the two lookups returned null; i then holds that lookup's id.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LabelIconBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * inflate passes a null parent with z false; a caller passing z true must supply a non-null
     * viewGroup, since addView is called on it after the layout is inflated detached.
     */
    public static LabelIconBinding inflateWithParent(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
        /* LayoutIds.labelIcon */
        View view = inflater.inflate(LayoutIds.labelIcon, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayoutCompat getRoot() {
        return this.root;
    }
}
