/*
 * Binds item_group_of_my_save, a ConstraintLayout row with an avatar image, a name text and a
 * count text. Both inflate overloads produce a detached root and may add it to a parent. bind
 * casts the root, finds the avatar, count and name views in that order, and stops at the first one
 * that is missing.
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
import com.im.bbchat.widget.image.BBAvatarImageView;

public final class GroupOfMySaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BBAvatarImageView avatar;

  /**
   * Filled from tvCount. It has the same type as nameText, so a layout with these two ids swapped
   * would still bind without error.
   */
  @NonNull
  public final BBAppCompatTextView countText;

  @NonNull
  public final BBAppCompatTextView nameText;

  private GroupOfMySaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BBAvatarImageView avatar,
      @NonNull BBAppCompatTextView countText, @NonNull BBAppCompatTextView nameText) {
    this.rootView = rootView;
    this.container = container;
    this.avatar = avatar;
    this.countText = countText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupOfMySaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupOfMySaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here, and the addView below is the single place the
    // row is attached.
    View root = inflater.inflate(R.layout.item_group_of_my_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupOfMySaveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null, so the exception below names the first of
    // ivAvatar, tvCount and tvName that is missing.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      BBAvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvCount;
      BBAppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvName;
      BBAppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new GroupOfMySaveBinding((ConstraintLayout) rootView, container, avatar, countText,
          nameText);
    }
    // Reached only by a break out of the labelled block, since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
