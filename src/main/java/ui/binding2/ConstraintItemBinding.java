/*
 * View binding for the constraintItem layout. inflate delegates to inflateInto, which inflates
 * without attaching and hands the root to bind. bind casts the root to ConstraintLayout and looks
 * up the icon and title children by ID. The root doubles as the container field, and a missing
 * child throws a NullPointerException naming its resource.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout container;
    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    private ConstraintItemBinding(ConstraintLayout rootLayout, ConstraintLayout container, AppCompatImageView iconImage, AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ConstraintItemBinding inflate(LayoutInflater inflate) {
        // With no parent, the layout is inflated detached and gets no parent layout params.
        return inflateInto(inflate, null, false);
    }

    public static ConstraintItemBinding inflateInto(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, so attachToParent true
        // needs a non-null parent or addView fails.
        View root = inflater.inflate(LayoutIds.constraintItem, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static ConstraintItemBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        ConstraintLayout container = (ConstraintLayout) rootView;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView,ViewIds.iconImage);
       if (iconImage == null) {
           throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.iconImage)));
       }

        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView,ViewIds.titleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.titleText)));
        }

        return new ConstraintItemBinding(container, container, iconImage, titleText);
    }
}
