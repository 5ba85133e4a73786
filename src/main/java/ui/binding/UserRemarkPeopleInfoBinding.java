/*
 * Gives typed access to one user-remark people row: an avatar, a title, an info text, an info
 * container, an arrow icon and a guideline. inflate builds the row and passes it to bind. bind
 * looks up the six children in a fixed order and throws an exception naming the first missing id.
 * All fields are set once and point into the tree returned by getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class UserRemarkPeopleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final BBImageView infoAvatar;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  /**
   * A Guideline is an invisible anchor inside a ConstraintLayout, but bind still requires it and
   * fails if the id is absent or resolves to a view of another type.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final BBAppCompatTextView info;

  @NonNull
  public final BBAppCompatTextView title;

  private UserRemarkPeopleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull BBImageView infoAvatar,
      @NonNull LinearLayoutCompat infoLayout, @NonNull Guideline line,
      @NonNull BBAppCompatTextView info, @NonNull BBAppCompatTextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.infoAvatar = infoAvatar;
    this.infoLayout = infoLayout;
    this.line = line;
    this.info = info;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the row's layout_ attributes become layout parameters only once a caller adds
   * it, for example from a list adapter.
   */
  @NonNull
  public static UserRemarkPeopleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRemarkPeopleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the return value is the row's own root; attachToParent being true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_user_remark_people_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRemarkPeopleInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out leaves the failed id in place. The arrow is
    // checked first and the title last.
    missingId: {
      id = R.id.icUserRemarkPeopleArrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.ivUserRemarkPeopleInfoAvatar;
      BBImageView infoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (infoAvatar == null) {
        break missingId;
      }

      id = R.id.layoutUserRemarkPeopleInfo;
      LinearLayoutCompat infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvUserRemarkPeopleInfo;
      BBAppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.tvUserRemarkPeopleTitle;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a root of the wrong type causes a ClassCastException.
      return new UserRemarkPeopleInfoBinding((ConstraintLayout) rootView, arrow, infoAvatar,
          infoLayout, line, info, title);
    }
    // Example: a row lacking tvUserRemarkPeopleInfo fails after line is found, and the title
    // lookup is skipped; the message carries the full resource name of that info id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
