/*
 * Gives typed access to the views of one entry in the chat mention list: a chat avatar, a group
 * tag icon, and name and subtitle text. inflate builds the entry and hands it to bind, which finds
 * the four children under the root in a fixed order or throws for the first one missing. The root,
 * a ConstraintLayout, is reachable through both getRoot and the container field.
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

public final class ItemChatAtListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind uses the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BBImageView chatAvatar;

  @NonNull
  public final AppCompatImageView groupTag;

  @NonNull
  public final BBAppCompatTextView chatName;

  @NonNull
  public final BBAppCompatTextView chatSubTitle;

  private ItemChatAtListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BBImageView chatAvatar,
      @NonNull AppCompatImageView groupTag, @NonNull BBAppCompatTextView chatName,
      @NonNull BBAppCompatTextView chatSubTitle) {
    this.rootView = rootView;
    this.container = container;
    this.chatAvatar = chatAvatar;
    this.groupTag = groupTag;
    this.chatName = chatName;
    this.chatSubTitle = chatSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAtListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAtListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the entry's own root. Attaching, if
    // requested, uses addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_at_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAtListViewBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break from this block report exactly which view was
    // absent. Lookups after the first missing one are skipped.
    missingId: {
      // Throws a ClassCastException before any child lookup if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivChatAvatar;
      BBImageView chatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatar == null) {
        break missingId;
      }

      id = R.id.ivGroupTag;
      AppCompatImageView groupTag = ViewBindings.findChildViewById(rootView, id);
      if (groupTag == null) {
        break missingId;
      }

      id = R.id.tvChatName;
      BBAppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.tvChatSubTitle;
      BBAppCompatTextView chatSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatSubTitle == null) {
        break missingId;
      }

      return new ItemChatAtListViewBinding((ConstraintLayout) rootView, container, chatAvatar,
          groupTag, chatName, chatSubTitle);
    }
    // Example: a layout lacking ivGroupTag fails after ivChatAvatar is found, with a message
    // carrying the full resource name of R.id.ivGroupTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
