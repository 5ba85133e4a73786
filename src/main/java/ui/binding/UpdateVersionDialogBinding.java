/*
 * Binds the dialog_update_version layout, a ConstraintLayout root holding title and subtitle text,
 * a top image, a close image, a confirm view, a content list and background and divider views, to
 * ten public fields. inflate optionally attaches the root to a parent and passes it to bind. bind
 * finds nine of the fields by id, in order, and fills rootPlane with the root itself, so rootPlane
 * and getRoot refer to the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpdateVersionDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout found below the root, distinct from rootPlane.
     */
    public final ConstraintLayout boxPlane;

    public final BBAppCompatTextView confirmBtn;

    public final RecyclerView contentRecyclerView;

    public final AppCompatImageView imgCloseButton;

    public final View itembg;

    public final View lineview;

    /**
     * Not looked up: bind stores the root view here, the same object getRoot returns.
     */
    public final ConstraintLayout rootPlane;

    public final BBAppCompatTextView subtitle;

    public final BBAppCompatTextView title;

    public final AppCompatImageView topImage;

    private UpdateVersionDialogBinding(ConstraintLayout rootView, ConstraintLayout boxPlane,
                                       BBAppCompatTextView confirmBtn, RecyclerView contentRecyclerView,
                                       AppCompatImageView imgCloseButton, View itembg, View lineview,
                                       ConstraintLayout rootPlane, BBAppCompatTextView subtitle,
                                       BBAppCompatTextView title, AppCompatImageView topImage) {
        this.rootView = rootView;
        this.boxPlane = boxPlane;
        this.confirmBtn = confirmBtn;
        this.contentRecyclerView = contentRecyclerView;
        this.imgCloseButton = imgCloseButton;
        this.itembg = itembg;
        this.lineview = lineview;
        this.rootPlane = rootPlane;
        this.subtitle = subtitle;
        this.title = title;
        this.topImage = topImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attachment, so the caller decides where the root goes.
     */
    public static UpdateVersionDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpdateVersionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Returns the layout root because attachToRoot is false; addView attaches it only on
        // request, and parent must be non-null then.
        View root = inflater.inflate(R.layout.dialog_update_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpdateVersionDialogBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Each id is assigned just before its lookup, so a break reports that view; rootPlane
            // below sets no id and so can never be the one reported.
            id = R.id.boxPlane;
            ConstraintLayout boxPlane = ViewBindings.findChildViewById(rootView, id);
            if (boxPlane == null) {
                break missingId;
            }

            id = R.id.confirmBtn;
            BBAppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }

            id = R.id.contentRecyclerView;
            RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            id = R.id.imgCloseButton;
            AppCompatImageView imgCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (imgCloseButton == null) {
                break missingId;
            }

            id = R.id.itembg;
            View itembg = ViewBindings.findChildViewById(rootView, id);
            if (itembg == null) {
                break missingId;
            }

            id = R.id.lineview;
            View lineview = ViewBindings.findChildViewById(rootView, id);
            if (lineview == null) {
                break missingId;
            }

            // rootPlane comes from casting the root, not from an id lookup, so it needs no null
            // check; the cast fails if the root is not a ConstraintLayout.
            ConstraintLayout rootPlane = (ConstraintLayout) rootView;

            id = R.id.subtitle;
            BBAppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topImage;
            AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            // The root is cast a second time here for rootView, yielding the same object as
            // rootPlane.
            return new UpdateVersionDialogBinding((ConstraintLayout) rootView, boxPlane, confirmBtn,
                    contentRecyclerView, imgCloseButton, itembg, lineview, rootPlane, subtitle, title,
                    topImage);
        }
        // Turns the int id held at the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
