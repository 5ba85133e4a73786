/*
 * Wraps a layout whose views are inflated directly into a caller's parent, so the parent itself
 * serves as root and three required children are exposed as fields. inflate needs a non-null
 * parent: it adds the layout's views to it and then runs bind on that parent.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ImageCellBinding implements ViewBinding {
    /**
     * Typed as a plain View because it holds whatever view bind received; when inflate is used,
     * that view is the parent.
     */
    private final View root;
    public final IMImageView thumbnailImage;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout contentLayout;

    private ImageCellBinding(View view, IMImageView iMImageView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout) {
        this.root = view;
        this.thumbnailImage = iMImageView;
        this.iconImage = appCompatImageView;
        this.contentLayout = constraintLayout;
    }

    public static ImageCellBinding bind(View rootView) {
        // The lookups run in the order cellImage, cellIcon, contentLayout. id is set before each
        // one, so the exception names the first view not found.
        int id = ResourceIds.cellImage;
        IMImageView iMImageView = (IMImageView) ViewBindings.findChildViewById(rootView, id);
        if (iMImageView != null) {
            id = ResourceIds.cellIcon;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView != null) {
                id = ResourceIds.contentLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (constraintLayout != null) {
                    return new ImageCellBinding(rootView, iMImageView, appCompatImageView, constraintLayout);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageCellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // The two-argument inflate attaches to a non-null parent. bind then searches all of
            // the parent's descendants, not only the views this layout just added.
            inflater.inflate(LayoutIds.imageCell, parent);
            return bind(parent);
        }
        // A null parent fails at once with the message "parent", before anything is inflated.
        throw new NullPointerException("parent");
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
