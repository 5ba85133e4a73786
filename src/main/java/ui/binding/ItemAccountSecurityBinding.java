/*
 * Binds one row of the account-security layout: a third-party icon, a login-status image, a
 * right-side icon, two text views and four separator views. Callers inflate
 * R.layout.item_account_security through inflate or inflateAndAttach, and both end in bind. bind
 * resolves the nine children in order and throws a NullPointerException naming the first id it
 * cannot find.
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
import com.im.bbchat.widget.LoginStatusImageView;
import com.im.bbchat.widget.image.BBImageView;

public final class ItemAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four separators (bottomLine, noMatchBottomLine, rightLine, topLine) are typed as plain
   * View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final BBImageView thirdPartIcon;

  @NonNull
  public final View noMatchBottomLine;

  /**
   * Typed as LoginStatusImageView and bound from the id progressBar.
   */
  @NonNull
  public final LoginStatusImageView progressBar;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final View rightLine;

  @NonNull
  public final BBAppCompatTextView subtitle;

  @NonNull
  public final View topLine;

  @NonNull
  public final BBAppCompatTextView accountSecurityText;

  /**
   * Called only from bind, after all nine lookups succeed.
   */
  private ItemAccountSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull BBImageView thirdPartIcon, @NonNull View noMatchBottomLine,
      @NonNull LoginStatusImageView progressBar, @NonNull AppCompatImageView rightIcon,
      @NonNull View rightLine, @NonNull BBAppCompatTextView subtitle, @NonNull View topLine,
      @NonNull BBAppCompatTextView accountSecurityText) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.thirdPartIcon = thirdPartIcon;
    this.noMatchBottomLine = noMatchBottomLine;
    this.progressBar = progressBar;
    this.rightIcon = rightIcon;
    this.rightLine = rightLine;
    this.subtitle = subtitle;
    this.topLine = topLine;
    this.accountSecurityText = accountSecurityText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSecurityBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params. Passing a container with attachToParent false gives the
    // root that container's params without adding it; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSecurityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A missing view breaks to the throw below with id left at that lookup. For example, if
    // bottomLine and ivThirdPart are found but noMatchBottomLine is not, the message names
    // noMatchBottomLine and the six later ids are not checked.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.ivThirdPart;
      BBImageView thirdPartIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartIcon == null) {
        break missingId;
      }

      id = R.id.noMatchBottomLine;
      View noMatchBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (noMatchBottomLine == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LoginStatusImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightLine;
      View rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BBAppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvAccountSecurity;
      BBAppCompatTextView accountSecurityText = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ItemAccountSecurityBinding((ConstraintLayout) rootView, bottomLine, thirdPartIcon,
          noMatchBottomLine, progressBar, rightIcon, rightLine, subtitle, topLine,
          accountSecurityText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
