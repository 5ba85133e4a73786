/*
 * Binds the two children of item_group_qr_join_user, an avatar image and a text view, under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which looks both up by id
 * and throws, naming the first one that is absent.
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

public final class GroupQrJoinUserItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is set by the cast in bind's return statement.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBAvatarImageView ivGroupQrJoinUserAvatar;

  @NonNull
  public final BBAppCompatTextView ivGroupQrJoinUserName;

  private GroupQrJoinUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBAvatarImageView ivGroupQrJoinUserAvatar,
      @NonNull BBAppCompatTextView ivGroupQrJoinUserName) {
    this.rootView = rootView;
    this.ivGroupQrJoinUserAvatar = ivGroupQrJoinUserAvatar;
    this.ivGroupQrJoinUserName = ivGroupQrJoinUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupQrJoinUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupQrJoinUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. addView attaches the view when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_group_qr_join_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupQrJoinUserItemBinding bind(@NonNull View rootView) {
    int id;
    // A failing lookup breaks out of this block with id still holding that view's id.
    missingId: {
      id = R.id.ivGroupQrJoinUserAvatar;
      BBAvatarImageView ivGroupQrJoinUserAvatar = (BBAvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroupQrJoinUserAvatar == null) {
        break missingId;
      }

      id = R.id.ivGroupQrJoinUserName;
      // Checked after the avatar, so when both are missing the error names the avatar id.
      BBAppCompatTextView ivGroupQrJoinUserName = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroupQrJoinUserName == null) {
        break missingId;
      }

      return new GroupQrJoinUserItemBinding((ConstraintLayout) rootView, ivGroupQrJoinUserAvatar,
          ivGroupQrJoinUserName);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
