/*
 * Wraps the item_chat_broadcast_message view tree and exposes its LinearLayoutCompat root and
 * three required children as typed fields, so callers can reach them without repeated lookups.
 * Both inflate overloads build the tree and pass it to bind. bind finds each child by ID and
 * creates the instance through the private constructor. bind can also be called on a view tree
 * built elsewhere. A missing child makes bind throw, so no partly bound instance can exist, and
 * the fields never change after construction.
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
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

/**
 * View binding for the item_chat_broadcast_message layout.
 */
public final class ChatBroadcastMessageBinding implements ViewBinding {
  @NonNull
  private final  LinearLayoutCompat root;

  @NonNull
  public final  BBImageView ivItemContactsAvatar;

  @NonNull
  public final  ShapeableImageView ivItemContactsAvatarDefault;

  @NonNull
  public final  BBAppCompatTextView tvItemContactsName;

  private ChatBroadcastMessageBinding(@NonNull  LinearLayoutCompat root,
      @NonNull  BBImageView ivItemContactsAvatar,
      @NonNull  ShapeableImageView ivItemContactsAvatarDefault,
      @NonNull  BBAppCompatTextView tvItemContactsName) {
    this.root = root;
    this.ivItemContactsAvatar = ivItemContactsAvatar;
    this.ivItemContactsAvatarDefault = ivItemContactsAvatarDefault;
    this.tvItemContactsName = tvItemContactsName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static  ChatBroadcastMessageBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  ChatBroadcastMessageBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that match the parent's type
    // without attaching the view. Any attachment is done afterwards with addView, so the returned
    // root is always the inflated view, never the parent.
    View root = inflater.inflate(R.layout.item_chat_broadcast_message, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  ChatBroadcastMessageBinding bind(@NonNull  View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // absent child's ID. Only a complete set of children reaches the return.
    missingId: {
      id = R.id.ivItemContactsAvatar;
      BBImageView ivItemContactsAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemContactsAvatar == null) {
        break missingId;
      }

      id = R.id.ivItemContactsAvatarDefault;
      ShapeableImageView ivItemContactsAvatarDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivItemContactsAvatarDefault == null) {
        break missingId;
      }

      id = R.id.tvItemContactsName;
      BBAppCompatTextView tvItemContactsName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemContactsName == null) {
        break missingId;
      }

      // The root must really be a LinearLayoutCompat; any other type throws ClassCastException
      // here.
      return new ChatBroadcastMessageBinding((LinearLayoutCompat) rootView, ivItemContactsAvatar, ivItemContactsAvatarDefault, tvItemContactsName);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, if only
    // ivItemContactsAvatarDefault is absent, the first lookup passes and the second breaks, so the
    // message ends in "id/ivItemContactsAvatarDefault".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
