/*
 * Binds the item_select_edit_tag layout to an object holding its choose icon and tag name text. It
 * is reached through inflate or by calling bind on an existing root view. bind returns a binding
 * only when both children exist under the root and the root is a ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_select_edit_tag layout.
 */
public final class SelectEditTagBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView tagChooseIcon;

    @NonNull
    public final BBAppCompatTextView tagNameText;

    /**
     * Private so that instances exist only after bind has confirmed both children. The fields are
     * final and never reassigned.
     */
    private SelectEditTagBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView tagChooseIcon,
                                 @NonNull BBAppCompatTextView tagNameText) {
        this.rootView = rootView;
        this.tagChooseIcon = tagChooseIcon;
        this.tagNameText = tagNameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectEditTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectEditTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params without attachment. With attachToParent true, a null
        // parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.item_select_edit_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectEditTagBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block with its id.
        int id;
        // If ivEditTagChoose is missing, the second lookup never runs and the message names
        // ivEditTagChoose. Only when it exists is tvEditTagName checked and reported.
        missingId: {
            id = R.id.ivEditTagChoose;
            AppCompatImageView tagChooseIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (tagChooseIcon == null) {
                break missingId;
            }

            id = R.id.tvEditTagName;
            BBAppCompatTextView tagNameText = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tagNameText == null) {
                break missingId;
            }

            return new SelectEditTagBinding((ConstraintLayout) rootView, tagChooseIcon, tagNameText);
        }
        // Only reached via break. The numeric id is converted to its resource name so the message
        // identifies the layout child by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
