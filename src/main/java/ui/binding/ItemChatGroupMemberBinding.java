/*
 * Binds one item_chat_group_member layout to typed fields: a BBImageView, two AppCompatImageView
 * icons and three BBAppCompatTextView labels under a ConstraintLayout root. Each inflate call
 * creates a fresh tree and a fresh binding. bind can also wrap a tree that was already inflated,
 * failing on the first required id that is missing. Field names differ from the ids, for example
 * avatar comes from ivGroupMemberAvatar.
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

public final class ItemChatGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBImageView avatar;

  /**
   * Found through R.id.ivGroupMemberDel.
   */
  @NonNull
  public final AppCompatImageView deleteButton;

  /**
   * Found through R.id.ivGroupMemberTag.
   */
  @NonNull
  public final AppCompatImageView tagIcon;

  @NonNull
  public final BBAppCompatTextView groupMarker;

  /**
   * Found through R.id.tvGroupMeMarker, distinct from groupMarker at tvGroupMarker.
   */
  @NonNull
  public final BBAppCompatTextView meMarker;

  @NonNull
  public final BBAppCompatTextView memberName;

  private ItemChatGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBImageView avatar, @NonNull AppCompatImageView deleteButton,
      @NonNull AppCompatImageView tagIcon, @NonNull BBAppCompatTextView groupMarker,
      @NonNull BBAppCompatTextView meMarker, @NonNull BBAppCompatTextView memberName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.deleteButton = deleteButton;
    this.tagIcon = tagIcon;
    this.groupMarker = groupMarker;
    this.meMarker = meMarker;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root LayoutParams of that parent's type
    // without adding it, leaving the caller or container to attach it later.
    View root = inflater.inflate(R.layout.item_chat_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    // If tvGroupMarker is absent, the three image lookups pass, id stops at R.id.tvGroupMarker,
    // and the remaining two lookups never run.
    missingId: {
      id = R.id.ivGroupMemberAvatar;
      BBImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivGroupMemberDel;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ivGroupMemberTag;
      AppCompatImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = R.id.tvGroupMarker;
      BBAppCompatTextView groupMarker = ViewBindings.findChildViewById(rootView, id);
      if (groupMarker == null) {
        break missingId;
      }

      id = R.id.tvGroupMeMarker;
      BBAppCompatTextView meMarker = ViewBindings.findChildViewById(rootView, id);
      if (meMarker == null) {
        break missingId;
      }

      id = R.id.tvGroupMemberName;
      BBAppCompatTextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      // The two AppCompatImageView arguments sit side by side, as do the three BBAppCompatTextView
      // arguments, so a swap would compile; their order must follow the constructor exactly.
      return new ItemChatGroupMemberBinding((ConstraintLayout) rootView, avatar, deleteButton,
          tagIcon, groupMarker, meMarker, memberName);
    }
    // id still holds the first failed lookup, which getResourceName turns into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
