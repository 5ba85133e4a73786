/*
 * Binds the activity_global_search_message_list layout, a LinearLayoutCompat root with a title
 * bar, an avatar, a message count and a message list, to eight public fields. inflate builds the
 * view tree and hands its root to bind, and bind can also wrap a tree that already exists. bind
 * resolves every required child by id in declaration order, returning a binding only when all
 * eight are present and otherwise throwing a NullPointerException that names the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.TouchRecyclerView;
import com.im.bbchat.widget.image.BBImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GlobalSearchMessageListBinding implements ViewBinding {
    /**
     * The exact view passed to bind, returned unchanged by getRoot.
     */
    private final LinearLayoutCompat rootView;

    public final BBImageView ivGlobalSearchMessageAvatar;

    public final AppCompatImageView ivGlobalSearchMessageBack;

    /**
     * Same class as the root but a descendant looked up by its own id, held separately from
     * rootView.
     */
    public final LinearLayoutCompat layoutGlobalSearchMessageGroup;

    public final ConstraintLayout layoutGlobalSearchMessageTitle;

    /**
     * Plain View type, so the lookup accepts whatever widget carries the lineview id.
     */
    public final View lineview;

    public final TouchRecyclerView rvGlobalSearchMessageList;

    public final BBAppCompatTextView tvGlobalSearchMessageNum;

    public final BBAppCompatTextView tvGlobalSearchMessageTitle;

    private GlobalSearchMessageListBinding(LinearLayoutCompat rootView,
                                           BBImageView ivGlobalSearchMessageAvatar,
                                           AppCompatImageView ivGlobalSearchMessageBack,
                                           LinearLayoutCompat layoutGlobalSearchMessageGroup,
                                           ConstraintLayout layoutGlobalSearchMessageTitle, View lineview,
                                           TouchRecyclerView rvGlobalSearchMessageList,
                                           BBAppCompatTextView tvGlobalSearchMessageNum,
                                           BBAppCompatTextView tvGlobalSearchMessageTitle) {
        this.rootView = rootView;
        this.ivGlobalSearchMessageAvatar = ivGlobalSearchMessageAvatar;
        this.ivGlobalSearchMessageBack = ivGlobalSearchMessageBack;
        this.layoutGlobalSearchMessageGroup = layoutGlobalSearchMessageGroup;
        this.layoutGlobalSearchMessageTitle = layoutGlobalSearchMessageTitle;
        this.lineview = lineview;
        this.rvGlobalSearchMessageList = rvGlobalSearchMessageList;
        this.tvGlobalSearchMessageNum = tvGlobalSearchMessageNum;
        this.tvGlobalSearchMessageTitle = tvGlobalSearchMessageTitle;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, leaving placement to the caller.
     */
    public static GlobalSearchMessageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GlobalSearchMessageListBinding inflate(LayoutInflater inflater,
                                                         ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view, so root is always the layout's own root; the explicit addView
        // below does the attaching and needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_global_search_message_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GlobalSearchMessageListBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookup order is the order of the ids below; the first null decides which id the
            // exception reports, even if later views are missing too.
            id = R.id.ivGlobalSearchMessageAvatar;
            BBImageView ivGlobalSearchMessageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivGlobalSearchMessageAvatar == null) {
                break missingId;
            }

            id = R.id.ivGlobalSearchMessageBack;
            AppCompatImageView ivGlobalSearchMessageBack = ViewBindings.findChildViewById(rootView, id);
            if (ivGlobalSearchMessageBack == null) {
                break missingId;
            }

            id = R.id.layoutGlobalSearchMessageGroup;
            LinearLayoutCompat layoutGlobalSearchMessageGroup = ViewBindings.findChildViewById(rootView, id);
            if (layoutGlobalSearchMessageGroup == null) {
                break missingId;
            }

            id = R.id.layoutGlobalSearchMessageTitle;
            ConstraintLayout layoutGlobalSearchMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutGlobalSearchMessageTitle == null) {
                break missingId;
            }

            id = R.id.lineview;
            View lineview = ViewBindings.findChildViewById(rootView, id);
            if (lineview == null) {
                break missingId;
            }

            id = R.id.rvGlobalSearchMessageList;
            TouchRecyclerView rvGlobalSearchMessageList = ViewBindings.findChildViewById(rootView, id);
            if (rvGlobalSearchMessageList == null) {
                break missingId;
            }

            id = R.id.tvGlobalSearchMessageNum;
            BBAppCompatTextView tvGlobalSearchMessageNum = ViewBindings.findChildViewById(rootView, id);
            if (tvGlobalSearchMessageNum == null) {
                break missingId;
            }

            id = R.id.tvGlobalSearchMessageTitle;
            BBAppCompatTextView tvGlobalSearchMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGlobalSearchMessageTitle == null) {
                break missingId;
            }

            // Runs only after all eight lookups succeeded; casting the root throws
            // ClassCastException if the layout root is not a LinearLayoutCompat.
            return new GlobalSearchMessageListBinding((LinearLayoutCompat) rootView,
                    ivGlobalSearchMessageAvatar, ivGlobalSearchMessageBack,
                    layoutGlobalSearchMessageGroup, layoutGlobalSearchMessageTitle, lineview,
                    rvGlobalSearchMessageList, tvGlobalSearchMessageNum, tvGlobalSearchMessageTitle);
        }
        // Resolves the failing int id to its package:type/entry resource name, so a missing
        // tvGlobalSearchMessageNum is reported with a name ending in id/tvGlobalSearchMessageNum.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
