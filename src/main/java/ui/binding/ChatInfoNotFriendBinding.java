/*
 * Wraps the views of the not-friend chat info layout so callers reach its two friend-action
 * buttons through typed fields instead of repeated view lookups. Either inflate overload builds
 * the layout and passes its root to bind, which resolves each required child and constructs the
 * binding; bind can also be called directly on a root the caller inflated. Fields are final, so a
 * binding never changes after construction, and container refers to the same view object as the
 * root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

/**
 * 不是好友时显示此布局，用于显示添加好友操作按钮
 */
public final class ChatInfoNotFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat addFriendButton;

  @NonNull
  public final LinearLayoutCompat agreeFriendButton;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Private so instances only come from bind, which has already checked that each child argument
   * is non-null.
   */
  private ChatInfoNotFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat addFriendButton,
      @NonNull LinearLayoutCompat agreeFriendButton, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.addFriendButton = addFriendButton;
    this.agreeFriendButton = agreeFriendButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoNotFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoNotFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root; attaching is done separately below. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_chat_info_not_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoNotFriendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_friend_button;
      LinearLayoutCompat addFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (addFriendButton == null) {
        break missingId;
      }

      id = R.id.agree_friend_button;
      LinearLayoutCompat agreeFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeFriendButton == null) {
        break missingId;
      }

      // The root itself is exposed as container, so no child lookup is needed; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ChatInfoNotFriendBinding((ConstraintLayout) rootView, addFriendButton,
          agreeFriendButton, container);
    }
    // id holds the lookup that failed first: if add_friend_button is found but agree_friend_button
    // is not, the message names agree_friend_button in the package:type/entry form getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
