/*
 * Typed handle to an account-cancellation list item: a ConstraintLayout root with an image bullet
 * and two text views. Inflation ends in bind, which verifies the three children in order and
 * throws a NullPointerException with the missing view's resource name.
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

public final class ItemAccountCancellationBinding implements ViewBinding {
  /**
   * Returned by getRoot; its concrete type comes from the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAccountCancellationBullet;

  @NonNull
  public final BBAppCompatTextView tvAccountCancellationContent;

  @NonNull
  public final BBAppCompatTextView tvAccountCancellationTitle;

  /**
   * Private; bind supplies children that are already known to be non-null.
   */
  private ItemAccountCancellationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAccountCancellationBullet,
      @NonNull BBAppCompatTextView tvAccountCancellationContent,
      @NonNull BBAppCompatTextView tvAccountCancellationTitle) {
    this.rootView = rootView;
    this.ivAccountCancellationBullet = ivAccountCancellationBullet;
    this.tvAccountCancellationContent = tvAccountCancellationContent;
    this.tvAccountCancellationTitle = tvAccountCancellationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate step, so bind always
    // receives the item's own root.
    View root = inflater.inflate(R.layout.item_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCancellationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if the bullet is found but tvAccountCancellationContent is not, the second break
    // fires with id equal to R.id.tvAccountCancellationContent.
    missingId: {
      id = R.id.ivAccountCancellationBullet;
      AppCompatImageView ivAccountCancellationBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountCancellationBullet == null) {
        break missingId;
      }

      id = R.id.tvAccountCancellationContent;
      BBAppCompatTextView tvAccountCancellationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCancellationContent == null) {
        break missingId;
      }

      id = R.id.tvAccountCancellationTitle;
      BBAppCompatTextView tvAccountCancellationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCancellationTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemAccountCancellationBinding((ConstraintLayout) rootView,
          ivAccountCancellationBullet, tvAccountCancellationContent, tvAccountCancellationTitle);
    }
    // Only the break path reaches here; the success path has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
