/*
 * Binds the user-facing chat-info edit layout and exposes its alias field, avatar image and
 * group-name text over a LinearLayoutCompat root. inflate delegates to bind, which finds each
 * child by id in order and throws naming the first one absent. It uses the same alias and avatar
 * ids that ChatInfoEditByManagerBinding looks up, but here the group name is a text view rather
 * than an edit field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.layout_chat_info_edit_by_user}
 */
public final class ChatInfoEditByUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final AppCompatEditText aliasEdit;

  @NonNull
  public final BBImageView avatarImage;

  @NonNull
  public final BBAppCompatTextView groupNameText;

  private ChatInfoEditByUserBinding(@NonNull LinearLayoutCompat root,
      @NonNull AppCompatEditText aliasEdit, @NonNull BBImageView avatarImage,
      @NonNull BBAppCompatTextView groupNameText) {
    this.root = root;
    this.aliasEdit = aliasEdit;
    this.avatarImage = avatarImage;
    this.groupNameText = groupNameText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ChatInfoEditByUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoEditByUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards only when attachToParent is true. A true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_chat_info_edit_by_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoEditByUserBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the view that was missing.
    // For example, a layout lacking tvChatInfoEditGroupName reports that id after the first two
    // lookups succeed.
    missingId: {
      id = R.id.etChatInfoEditAlias;
      AppCompatEditText aliasEdit = ViewBindings.findChildViewById(rootView, id);
      if (aliasEdit == null) {
        break missingId;
      }

      id = R.id.ivChatInfoAvatar;
      BBImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tvChatInfoEditGroupName;
      BBAppCompatTextView groupNameText = ViewBindings.findChildViewById(rootView, id);
      if (groupNameText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayoutCompat and throws
      // ClassCastException otherwise.
      return new ChatInfoEditByUserBinding((LinearLayoutCompat) rootView, aliasEdit, avatarImage,
          groupNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
