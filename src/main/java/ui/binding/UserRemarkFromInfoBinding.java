/*
 * Binds the item_user_remark_from_info layout, a LinearLayoutCompat with two required text views
 * found under tvUserRemarkAddFrom and tvUserRemarkAddFromTitle. inflate creates the views and
 * passes the root to bind. bind fetches both in that order and returns a binding holding them, or
 * throws a NullPointerException naming the first id absent from the tree.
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

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class UserRemarkFromInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BBAppCompatTextView remarkAddFromText;

  @NonNull
  public final BBAppCompatTextView remarkAddFromTitle;

  private UserRemarkFromInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BBAppCompatTextView remarkAddFromText,
      @NonNull BBAppCompatTextView remarkAddFromTitle) {
    this.rootView = rootView;
    this.remarkAddFromText = remarkAddFromText;
    this.remarkAddFromTitle = remarkAddFromTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRemarkFromInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not set from any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRemarkFromInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root rather than parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.item_user_remark_from_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRemarkFromInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tvUserRemarkAddFrom;
      BBAppCompatTextView remarkAddFromText = ViewBindings.findChildViewById(rootView, id);
      if (remarkAddFromText == null) {
        break missingId;
      }

      id = R.id.tvUserRemarkAddFromTitle;
      BBAppCompatTextView remarkAddFromTitle = ViewBindings.findChildViewById(rootView, id);
      if (remarkAddFromTitle == null) {
        break missingId;
      }

      // Both lookups succeeded to reach here. The root is cast to LinearLayoutCompat, which throws
      // ClassCastException for any other type.
      return new UserRemarkFromInfoBinding((LinearLayoutCompat) rootView, remarkAddFromText,
          remarkAddFromTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
