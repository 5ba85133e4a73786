/*
 * Binds a screen made of a toolbar include and one content text under a LinearLayoutCompat root.
 * bind first finds the toolbar include and hands it to ToolbarLayoutBinding.bind, then finds the
 * text. A missing id at either step ends in a NullPointerException naming that resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class LookForwardMessageContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Binding of the toolbar include, built from the view found under R.id.toolbar rather than
     * from views of this layout.
     */
    @NonNull
    public final ToolbarLayoutBinding toolbarBinding;

    @NonNull
    public final BBAppCompatTextView contentText;

    private LookForwardMessageContentBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ToolbarLayoutBinding toolbarBinding, @NonNull BBAppCompatTextView contentText) {
        this.rootView = rootView;
        this.toolbarBinding = toolbarBinding;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LookForwardMessageContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LookForwardMessageContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout params; the returned view stays the LinearLayoutCompat
        // root, and a true attachToParent adds it by hand, so a non-null parent is required.
        View root = inflater.inflate(R.layout.activity_look_forward_message_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LookForwardMessageContentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs before the tvContent lookup, so the toolbar's binding is already built when a
            // missing content text then makes bind throw.
            ToolbarLayoutBinding toolbarBinding = ToolbarLayoutBinding.bind(toolbar);

            id = R.id.tvContent;
            BBAppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            return new LookForwardMessageContentBinding((LinearLayoutCompat) rootView, toolbarBinding,
                    contentText);
        }
        // Only a break leads here; id holds R.id.toolbar or R.id.tvContent, whichever lookup
        // failed, and getResourceName names it in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
