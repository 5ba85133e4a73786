/*
 * Binds a list item layout whose ConstraintLayout root contains a status image, a right-side icon,
 * and title, subtitle and right-subtitle text views. inflate yields a detached root, optionally
 * added to the parent, and bind resolves the five children in order before building the binding. A
 * missing child aborts with a NullPointerException naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.LoginStatusImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.item_group_manager}
 */
public final class GroupManagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Resolved from R.id.progressBar, not from an id that matches this field's name.
   */
  @NonNull
  public final LoginStatusImageView statusImage;

  /**
   * Resolved from R.id.rightIconView.
   */
  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final BBAppCompatTextView rightSubtitle;

  @NonNull
  public final BBAppCompatTextView subtitle;

  @NonNull
  public final BBAppCompatTextView title;

  private GroupManagerItemBinding(@NonNull ConstraintLayout root,
      @NonNull LoginStatusImageView statusImage, @NonNull AppCompatImageView rightIcon,
      @NonNull BBAppCompatTextView rightSubtitle, @NonNull BBAppCompatTextView subtitle,
      @NonNull BBAppCompatTextView title) {
    this.root = root;
    this.statusImage = statusImage;
    this.rightIcon = rightIcon;
    this.rightSubtitle = rightSubtitle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item has no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupManagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is status image, right icon, right subtitle, subtitle, title. If both subtitle
    // and title were missing, the message would name subtitle because it is checked first.
    missingId: {
      id = R.id.progressBar;
      LoginStatusImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightSubtitle;
      BBAppCompatTextView rightSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rightSubtitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BBAppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every reference passed here was checked non-null above; only the root cast can still fail.
      return new GroupManagerItemBinding((ConstraintLayout) rootView, statusImage, rightIcon,
          rightSubtitle, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
