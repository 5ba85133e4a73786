/*
 * Binds one selected-chat chip: an avatar image with a remove button over it, under a
 * ConstraintLayout root. inflate creates the chip and passes its root to bind, which looks up the
 * remove button and then the avatar by id. If either is missing, bind throws a
 * NullPointerException naming that resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.image.BBImageView;

public final class SelectedChatItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView removeButton;

    @NonNull
    public final BBImageView avatarImage;

    private SelectedChatItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView removeButton, @NonNull BBImageView avatarImage) {
        this.rootView = rootView;
        this.removeButton = removeButton;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectedChatItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectedChatItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only layout params come from the parent; the chip root is added by hand when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_selected_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectedChatItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // If the remove button is missing, the break leaves id at R.id.btnSelectedChatRemove and
        // the avatar lookup never runs, so only the first missing view is reported.
        missingId: {
            id = R.id.btnSelectedChatRemove;
            AppCompatImageView removeButton = ViewBindings.findChildViewById(rootView, id);
            if (removeButton == null) {
                break missingId;
            }

            id = R.id.ivSelectedChatAvatar;
            BBImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed and throws ClassCastException if
            // the chip root is not a ConstraintLayout.
            return new SelectedChatItemBinding((ConstraintLayout) rootView, removeButton, avatarImage);
        }
        // Only a break reaches this point; getResourceName converts the failed id into the name
        // shown in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
