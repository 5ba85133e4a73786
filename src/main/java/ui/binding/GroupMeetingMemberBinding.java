/*
 * Binds a group-meeting member item, made of a BBImageView avatar and a BBAppCompatTextView number
 * inside a ConstraintLayout root. Callers inflate through one of the inflate overloads or bind an
 * existing root; both routes end in bind, which fetches the avatar then the number and throws
 * NullPointerException naming the first absent one. The resulting binding is immutable.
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

public final class GroupMeetingMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Located by R.id.ivAvatar; typed BBImageView, so a view of another type under that id fails
   * with ClassCastException during bind.
   */
  @NonNull
  public final BBImageView ivAvatar;

  @NonNull
  public final BBAppCompatTextView tvNumber;

  private GroupMeetingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBImageView ivAvatar, @NonNull BBAppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation rather than by the inflater so the returned root
    // stays the layout root; when true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_group_meeting_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The avatar is looked up before the number, so a layout missing both reports ivAvatar.
   */
  @NonNull
  public static GroupMeetingMemberBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      BBImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      BBAppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new GroupMeetingMemberBinding((ConstraintLayout) rootView, ivAvatar, tvNumber);
    }
    // Example: avatar present, number absent leaves id at R.id.tvNumber, so the message ends with
    // the tvNumber resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
