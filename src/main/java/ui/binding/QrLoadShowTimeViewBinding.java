/*
 * Binds the QR load widget layout, exposing an AppCompatImageView and a CircleProgressView inside
 * a ConstraintLayout root. The inflate overloads build the layout and hand the root to bind, which
 * looks up the image then the progress view and throws NullPointerException naming the first one
 * missing. The binding holds these references unchanged after construction.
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

import at.grabner.circleprogress.CircleProgressView;

import com.im.bbc.R;

public final class QrLoadShowTimeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * A CircleProgressView from the at.grabner.circleprogress library; this binding only holds the
   * reference and sets no progress value.
   */
  @NonNull
  public final CircleProgressView viewShowProgress;

  private QrLoadShowTimeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull CircleProgressView viewShowProgress) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.viewShowProgress = viewShowProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrLoadShowTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the widget root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrLoadShowTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; the root is attached below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_qr_load_show_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * imageView is looked up before viewShowProgress, so a layout missing both reports imageView.
   */
  @NonNull
  public static QrLoadShowTimeViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.viewShowProgress;
      CircleProgressView viewShowProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewShowProgress == null) {
        break missingId;
      }

      return new QrLoadShowTimeViewBinding((ConstraintLayout) rootView, imageView,
          viewShowProgress);
    }
    // Example: if imageView exists but viewShowProgress does not, id is left at
    // R.id.viewShowProgress and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
