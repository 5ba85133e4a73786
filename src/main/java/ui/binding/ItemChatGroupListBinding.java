/*
 * Wraps the item_chat_group_list layout: a ConstraintLayout root holding an image view and two
 * text views. inflate builds the tree and passes it to bind. bind finds the three children by id
 * and returns an instance with all of them set, or throws naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

/**
 * View binding for layout/item_chat_group_list.
 */
public final class ItemChatGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BBImageView ivGroupAvatar;

  @NonNull
  public final BBAppCompatTextView tvGroupMemberCount;

  @NonNull
  public final BBAppCompatTextView tvGroupName;

  private ItemChatGroupListBinding(@NonNull ConstraintLayout root,
      @NonNull BBImageView ivGroupAvatar, @NonNull BBAppCompatTextView tvGroupMemberCount,
      @NonNull BBAppCompatTextView tvGroupName) {
    this.root = root;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvGroupMemberCount = tvGroupMemberCount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemChatGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used for layout params during inflation. Attaching, if asked, is
   * done by addView below and needs parent to be non-null.
   */
  @NonNull
  public static ItemChatGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also fits an already-inflated item view. It throws ClassCastException if rootView is not a
   * ConstraintLayout.
   */
  @NonNull
  public static ItemChatGroupListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // A null lookup breaks out with id set to that lookup's id, so the code after the block
    // reports exactly which child was absent.
    missingId: {
      id = R.id.ivGroupAvatar;
      BBImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberCount;
      BBAppCompatTextView tvGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      BBAppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ItemChatGroupListBinding((ConstraintLayout) rootView, ivGroupAvatar,
          tvGroupMemberCount, tvGroupName);
    }
    // getResourceName yields the package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
