/*
 * Binds the layout_group_chat_notice views (a close icon, a title, content text and two separator
 * views), which are inflated straight into a caller-supplied parent rather than under a root of
 * their own. inflate adds the views to parent and then binds parent itself, so the binding's root
 * is that parent and not any view from the layout. bind also works on any existing container that
 * already holds these five ids.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupChatNoticeBinding implements ViewBinding {
    /**
     * Typed as View because the root is whatever container the views were inflated into or bind
     * was given.
     */
    private final View rootView;

    public final AppCompatImageView ivChatGroupNoticeClose;

    public final View topLineView;

    public final BBAppCompatTextView tvChatGroupNoticeContent;

    public final BBAppCompatTextView tvChatGroupNoticeTitle;

    public final View vDivider;

    private GroupChatNoticeBinding(View rootView, AppCompatImageView ivChatGroupNoticeClose,
                                   View topLineView, BBAppCompatTextView tvChatGroupNoticeContent,
                                   BBAppCompatTextView tvChatGroupNoticeTitle, View vDivider) {
        this.rootView = rootView;
        this.ivChatGroupNoticeClose = ivChatGroupNoticeClose;
        this.topLineView = topLineView;
        this.tvChatGroupNoticeContent = tvChatGroupNoticeContent;
        this.tvChatGroupNoticeTitle = tvChatGroupNoticeTitle;
        this.vDivider = vDivider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No attach flag: the views always go into parent, so parent is required and a null one is
     * rejected before inflating.
     */
    public static GroupChatNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why the
        // following bind searches parent rather than a returned view.
        inflater.inflate(R.layout.layout_group_chat_notice, parent);
        return bind(parent);
    }

    public static GroupChatNoticeBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ivChatGroupNoticeClose;
            AppCompatImageView ivChatGroupNoticeClose = ViewBindings.findChildViewById(rootView, id);
            if (ivChatGroupNoticeClose == null) {
                break missingId;
            }

            id = R.id.topLineView;
            View topLineView = ViewBindings.findChildViewById(rootView, id);
            if (topLineView == null) {
                break missingId;
            }

            id = R.id.tvChatGroupNoticeContent;
            BBAppCompatTextView tvChatGroupNoticeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvChatGroupNoticeContent == null) {
                break missingId;
            }

            id = R.id.tvChatGroupNoticeTitle;
            BBAppCompatTextView tvChatGroupNoticeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvChatGroupNoticeTitle == null) {
                break missingId;
            }

            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // rootView is stored without a cast, so bind accepts any View as root as long as the
            // five ids are found under it.
            return new GroupChatNoticeBinding(rootView, ivChatGroupNoticeClose, topLineView,
                    tvChatGroupNoticeContent, tvChatGroupNoticeTitle, vDivider);
        }
        // The int id of the first missing view becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
