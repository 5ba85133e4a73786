/*
 * Binds one member row layout: an avatar, two image icons and three text views. inflate and
 * inflateAndAttach inflate R.layout.item_transfer_owner_item and call bind on the root. bind
 * resolves the six children in order and throws a NullPointerException that names the first id not
 * found.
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

public final class ItemTransferOwnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBImageView avatar;

  /**
   * tagIcon and selectIcon share the AppCompatImageView type but come from different ids,
   * ivGroupMemberTag and ivSelectRecentChat respectively.
   */
  @NonNull
  public final AppCompatImageView tagIcon;

  @NonNull
  public final AppCompatImageView selectIcon;

  @NonNull
  public final BBAppCompatTextView groupMarker;

  @NonNull
  public final BBAppCompatTextView groupMeMarker;

  @NonNull
  public final BBAppCompatTextView memberName;

  /**
   * Only reached from bind, once every lookup has produced a view.
   */
  private ItemTransferOwnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBImageView avatar, @NonNull AppCompatImageView tagIcon,
      @NonNull AppCompatImageView selectIcon, @NonNull BBAppCompatTextView groupMarker,
      @NonNull BBAppCompatTextView groupMeMarker, @NonNull BBAppCompatTextView memberName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tagIcon = tagIcon;
    this.selectIcon = selectIcon;
    this.groupMarker = groupMarker;
    this.groupMeMarker = groupMeMarker;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferOwnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ItemTransferOwnerItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the explicit attach below requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_transfer_owner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferOwnerItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out with id still set, so the throw names that view. For example,
    // if tvGroupMarker is absent, the message names it, and tvGroupMeMarker and tvGroupMemberName
    // are not searched.
    missingId: {
      id = R.id.ivGroupMemberAvatar;
      BBImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivGroupMemberTag;
      AppCompatImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.ivSelectRecentChat;
      AppCompatImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.tvGroupMarker;
      BBAppCompatTextView groupMarker = ViewBindings.findChildViewById(rootView, id);
      if (groupMarker == null) {
        break missingId;
      }

      id = R.id.tvGroupMeMarker;
      BBAppCompatTextView groupMeMarker = ViewBindings.findChildViewById(rootView, id);
      if (groupMeMarker == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberName;
      BBAppCompatTextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException before any
      // binding is returned.
      return new ItemTransferOwnerItemBinding((ConstraintLayout) rootView, avatar, tagIcon,
          selectIcon, groupMarker, groupMeMarker, memberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
