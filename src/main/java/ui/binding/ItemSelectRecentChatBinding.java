/*
 * Binds a recent-chat selection row: a ConstraintLayout root with an icon, an avatar and a name.
 * bind resolves three ids and throws a NullPointerException naming the first one missing. The
 * field names are shorter than their ids: icon comes from ivSelectRecentChat, avatar from
 * ivSelectRecentChatAvatar and name from tvSelectRecentChatName.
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
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class ItemSelectRecentChatBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final BBImageView avatar;

  @NonNull
  public final BBAppCompatTextView name;

  /**
   * Only bind calls this, after checking all three children.
   */
  private ItemSelectRecentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull BBImageView avatar,
      @NonNull BBAppCompatTextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.avatar = avatar;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectRecentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectRecentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind gets the row root itself.
    View root = inflater.inflate(R.layout.item_select_recent_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectRecentChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if the icon and avatar are found but the name view is not, id equals
    // R.id.tvSelectRecentChatName at the break.
    missingId: {
      id = R.id.ivSelectRecentChat;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivSelectRecentChatAvatar;
      BBImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvSelectRecentChatName;
      BBAppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, or the cast throws ClassCastException.
      return new ItemSelectRecentChatBinding((ConstraintLayout) rootView, icon, avatar, name);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
