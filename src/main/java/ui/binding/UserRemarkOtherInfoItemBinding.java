/*
 * Binds item_user_remark_other_info, a ConstraintLayout row, to typed fields for its thumb image,
 * title and content texts and a Guideline. inflate creates the row, and bind requires all four
 * children before building an instance.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class UserRemarkOtherInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BBAppCompatTextView content;

  /**
   * Though named line, this field is a ConstraintLayout Guideline. If the view with id line has
   * another type, the assignment in bind throws ClassCastException instead of reporting a missing
   * view.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final BBAppCompatTextView title;

  @NonNull
  public final AppCompatImageView thumb;

  /**
   * The parameter order (content, line, title, thumb) differs from the lookup order, which starts
   * with thumb. content and title share a type, so swapping them in the call would compile but
   * bind the wrong text views.
   */
  private UserRemarkOtherInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BBAppCompatTextView content, @NonNull Guideline line,
      @NonNull BBAppCompatTextView title, @NonNull AppCompatImageView thumb) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.title = title;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRemarkOtherInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRemarkOtherInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so bind receives the row root. A true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_user_remark_other_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRemarkOtherInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookups go thumb, line, content, title. So if both text views are missing, the content
      // id is the one reported.
      id = R.id.ivUserRemarkOtherInfoThumb;
      AppCompatImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvUserRemarkOtherInfoContent;
      BBAppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvUserRemarkOtherInfoTitle;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new UserRemarkOtherInfoItemBinding((ConstraintLayout) rootView, content, line, title,
          thumb);
    }
    // Only a break reaches here, so id still names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
