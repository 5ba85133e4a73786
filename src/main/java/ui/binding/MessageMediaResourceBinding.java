/*
 * Binds the message-media resource fragment layout, exposing a FrameLayout named
 * layoutMessageMedia inside a ConstraintLayout root. The inflate overloads produce the root and
 * pass it to bind, which resolves the single child or throws NullPointerException naming it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class MessageMediaResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only bound child; its contents come from elsewhere, as this binding adds no views.
   */
  @NonNull
  public final FrameLayout layoutMessageMedia;

  private MessageMediaResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutMessageMedia) {
    this.rootView = rootView;
    this.layoutMessageMedia = layoutMessageMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMediaResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMediaResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at inflation; the explicit addView below
    // attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message_media_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Mirrors the file-resource binding's bind with a different layout and id; the one lookup means
   * only R.id.layoutMessageMedia can be reported missing.
   */
  @NonNull
  public static MessageMediaResourceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layoutMessageMedia;
      FrameLayout layoutMessageMedia = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageMedia == null) {
        break missingId;
      }

      return new MessageMediaResourceBinding((ConstraintLayout) rootView, layoutMessageMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
