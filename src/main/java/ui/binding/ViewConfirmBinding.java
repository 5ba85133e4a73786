/*
 * Binds the confirm view, whose content is inflated straight into a caller-supplied parent rather
 * than under a root of its own. The parent therefore becomes the binding's root, and bind searches
 * beneath it for the confirm text and the Lottie animation view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ViewConfirmBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container was passed in, not a root created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BBAppCompatTextView tvConfirm;

  @NonNull
  public final LottieAnimationView confirmView;

  /**
   * The confirmText parameter is stored in tvConfirm.
   */
  private ViewConfirmBinding(@NonNull View rootView, @NonNull BBAppCompatTextView confirmText,
      @NonNull LottieAnimationView confirmView) {
    this.rootView = rootView;
    this.tvConfirm = confirmText;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent and returns parent, so the
    // result is discarded and parent is bound instead.
    inflater.inflate(R.layout.view_confirm, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewConfirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Example: if tvConfirm exists but viewConfirm does not, id equals R.id.viewConfirm when the
    // break runs.
    missingId: {
      id = R.id.tvConfirm;
      BBAppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.viewConfirm;
      LottieAnimationView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      return new ViewConfirmBinding(rootView, confirmText, confirmView);
    }
    // Only the break path reaches here; the message names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
