/*
 * Binds the item_location_search layout, a ConstraintLayout root with a thumbnail image, a title
 * and a subtitle, to three public fields. inflate builds the views, attaches them only when asked,
 * and passes the root to bind. bind looks up the three ids in order and throws, naming the first
 * one that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LocationSearchBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatImageView ivLocationSearchSubThumb;

    public final BBAppCompatTextView tvLocationSearchSubTitle;

    public final BBAppCompatTextView tvLocationSearchTitle;

    private LocationSearchBinding2(ConstraintLayout rootView,
                                   AppCompatImageView ivLocationSearchSubThumb,
                                   BBAppCompatTextView tvLocationSearchSubTitle,
                                   BBAppCompatTextView tvLocationSearchTitle) {
        this.rootView = rootView;
        this.ivLocationSearchSubThumb = ivLocationSearchSubThumb;
        this.tvLocationSearchSubTitle = tvLocationSearchSubTitle;
        this.tvLocationSearchTitle = tvLocationSearchTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so no parent layout params are applied to the root.
     */
    public static LocationSearchBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LocationSearchBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; when attachToParent is
        // true, addView attaches it and parent must not be null.
        View root = inflater.inflate(R.layout.item_location_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LocationSearchBinding2 bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Example: a layout missing only tvLocationSearchTitle passes the first two checks and
            // breaks at the third, so the message names tvLocationSearchTitle.
            id = R.id.ivLocationSearchSubThumb;
            AppCompatImageView ivLocationSearchSubThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivLocationSearchSubThumb == null) {
                break missingId;
            }

            id = R.id.tvLocationSearchSubTitle;
            BBAppCompatTextView tvLocationSearchSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationSearchSubTitle == null) {
                break missingId;
            }

            id = R.id.tvLocationSearchTitle;
            BBAppCompatTextView tvLocationSearchTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationSearchTitle == null) {
                break missingId;
            }

            // Only reached with all three views found; the cast requires the root to be a
            // ConstraintLayout.
            return new LocationSearchBinding2((ConstraintLayout) rootView, ivLocationSearchSubThumb,
                    tvLocationSearchSubTitle, tvLocationSearchTitle);
        }
        // getResourceName gives the message the readable name of the failing id rather than its
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
