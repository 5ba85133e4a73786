/*
 * Holds typed references to the views of the item_contacts_new layout, whose root must be a
 * LinearLayoutCompat. The inflate overloads build the view tree from that layout and hand it to
 * bind. bind looks up five children by id in a fixed order and either returns a binding holding
 * all of them or throws, naming the first id it did not find. Instances are made only through
 * bind, so every public field is set once and is never null.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class ContactsNewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, exposed as a public field; bind fills both from one cast of the view
   * it is given.
   */
  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final BBImageView ivApplyFriendItemAvatar;

  @NonNull
  public final ShapeableImageView ivApplyFriendItemAvatarDefault;

  @NonNull
  public final BBAppCompatTextView tvApplyFriendItemName;

  @NonNull
  public final ShapeTextView tvApplyFriendItemStatus;

  @NonNull
  public final BBAppCompatTextView tvApplyFriendItemTime;

  /**
   * Private, so bind is the only way to create an instance; it stores views that bind has already
   * checked.
   */
  private ContactsNewItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat root, @NonNull BBImageView ivApplyFriendItemAvatar,
      @NonNull ShapeableImageView ivApplyFriendItemAvatarDefault,
      @NonNull BBAppCompatTextView tvApplyFriendItemName,
      @NonNull ShapeTextView tvApplyFriendItemStatus,
      @NonNull BBAppCompatTextView tvApplyFriendItemTime) {
    this.rootView = rootView;
    this.root = root;
    this.ivApplyFriendItemAvatar = ivApplyFriendItemAvatar;
    this.ivApplyFriendItemAvatarDefault = ivApplyFriendItemAvatarDefault;
    this.tvApplyFriendItemName = tvApplyFriendItemName;
    this.tvApplyFriendItemStatus = tvApplyFriendItemStatus;
    this.tvApplyFriendItemTime = tvApplyFriendItemTime;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree; with no parent, the layout_ attributes on the root are not turned into
   * layout params.
   */
  @NonNull
  public static ContactsNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the call returns the layout root rather than the
    // parent; parent still supplies layout params. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.item_contacts_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsNewItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id, so
    // the code after the block can name it.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.ivApplyFriendItemAvatar;
      // Searches only below rootView; if the view under this id has a different class, the cast
      // throws ClassCastException.
      BBImageView ivApplyFriendItemAvatar = (BBImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApplyFriendItemAvatar == null) {
        break missingId;
      }

      id = R.id.ivApplyFriendItemAvatarDefault;
      ShapeableImageView ivApplyFriendItemAvatarDefault = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivApplyFriendItemAvatarDefault == null) {
        break missingId;
      }

      id = R.id.tvApplyFriendItemName;
      BBAppCompatTextView tvApplyFriendItemName = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyFriendItemName == null) {
        break missingId;
      }

      id = R.id.tvApplyFriendItemStatus;
      ShapeTextView tvApplyFriendItemStatus = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyFriendItemStatus == null) {
        break missingId;
      }

      id = R.id.tvApplyFriendItemTime;
      BBAppCompatTextView tvApplyFriendItemTime = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyFriendItemTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new ContactsNewItemBinding((LinearLayoutCompat) rootView, root,
          ivApplyFriendItemAvatar, ivApplyFriendItemAvatarDefault, tvApplyFriendItemName,
          tvApplyFriendItemStatus, tvApplyFriendItemTime);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
