/*
 * Wraps the message menu popup's layout, giving its RelativeLayout root and its list as fields.
 * inflate builds the layout, adds it to the parent when asked, then hands it to bind, which finds
 * the list by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import imsdk.R;

/**
 * The message menu popup: the list of its items under a RelativeLayout root.
 */
public final class MessageMorePopupBinding implements ViewBinding {
    private final RelativeLayout root;

    public final RecyclerView rvChatMessageMorePop;

    private MessageMorePopupBinding(RelativeLayout root, RecyclerView rvChatMessageMorePop) {
        this.root = root;
        this.rvChatMessageMorePop = rvChatMessageMorePop;
    }

    public static MessageMorePopupBinding bind(View view) {
        int id = R.id.rvChatMessageMorePop;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        // A missing list fails at once, naming the missing id's resource name.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new MessageMorePopupBinding((RelativeLayout) view, recyclerView);
    }

    public static MessageMorePopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done below, so a true flag
        // needs a non-null parent or addView throws.
        View view = inflater.inflate(R.layout.message_more_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
