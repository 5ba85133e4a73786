/*
 * Binds the empty-conversation placeholder layout, which holds a Lottie animation view, an image
 * view and title, description, invite and start-chat texts. inflate turns the layout into views
 * and passes the root to bind. bind resolves the six children by id in order and returns them in
 * final fields. A missing id aborts the whole bind with a NullPointerException naming that
 * resource. The root must be a ConstraintLayout, since it is cast when the binding is built.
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
import com.im.bbchat.ui.view.EmptyLottieAnimationView;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ConversationEmptyViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyLottieAnimationView lottieImage;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final BBAppCompatTextView descriptionText;

    @NonNull
    public final BBAppCompatTextView inviteText;

    @NonNull
    public final BBAppCompatTextView startChatText;

    @NonNull
    public final BBAppCompatTextView titleText;

    private ConversationEmptyViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyLottieAnimationView lottieImage, @NonNull AppCompatImageView iconImage,
            @NonNull BBAppCompatTextView descriptionText, @NonNull BBAppCompatTextView inviteText,
            @NonNull BBAppCompatTextView startChatText, @NonNull BBAppCompatTextView titleText) {
        this.rootView = rootView;
        this.lottieImage = lottieImage;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.inviteText = inviteText;
        this.startChatText = startChatText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConversationEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds getRoot wherever the
        // placeholder should appear.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversationEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, so the returned view is always the layout root;
        // with attachToParent true it is added by hand, and a null parent then throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.view_conversation_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversationEmptyViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A break skips the return and keeps in id the lookup that failed; for example, a missing
        // tvEmptyInviteFriends leaves id at that value, skips the start-chat and title lookups,
        // and names tvEmptyInviteFriends in the message.
        missingId: {
            id = R.id.emptyLottieImage;
            EmptyLottieAnimationView lottieImage = ViewBindings.findChildViewById(rootView, id);
            if (lottieImage == null) {
                break missingId;
            }

            id = R.id.ivEmpty;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.tvEmptyDescription;
            BBAppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.tvEmptyInviteFriends;
            BBAppCompatTextView inviteText = ViewBindings.findChildViewById(rootView, id);
            if (inviteText == null) {
                break missingId;
            }

            id = R.id.tvEmptyStartChat;
            BBAppCompatTextView startChatText = ViewBindings.findChildViewById(rootView, id);
            if (startChatText == null) {
                break missingId;
            }

            id = R.id.tvEmptyTitle;
            BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after all six lookups succeed, so a missing child is reported
            // before a wrong root type could throw ClassCastException.
            return new ConversationEmptyViewBinding((ConstraintLayout) rootView, lottieImage,
                    iconImage, descriptionText, inviteText, startChatText, titleText);
        }
        // Only a break gets here; getResourceName maps the failed numeric id to its resource name
        // so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
