/*
 * Binds the message-file resource fragment layout, exposing a FrameLayout named layoutMessageFile
 * inside a ConstraintLayout root. Both inflate overloads inflate the layout and call bind, which
 * checks the single child and throws NullPointerException with its resource name if absent.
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

public final class MessageFileResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only bound child; the binding places nothing in it.
   */
  @NonNull
  public final FrameLayout layoutMessageFile;

  private MessageFileResourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutMessageFile) {
    this.rootView = rootView;
    this.layoutMessageFile = layoutMessageFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFileResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFileResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent yields layout params for the root; it is attached afterwards only on request,
    // which fails at addView if parent is null.
    View root = inflater.inflate(R.layout.fragment_message_file_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * One lookup only, so R.id.layoutMessageFile is the sole id this method can report; a root that
   * is not a ConstraintLayout fails at the cast instead.
   */
  @NonNull
  public static MessageFileResourceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layoutMessageFile;
      FrameLayout layoutMessageFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageFile == null) {
        break missingId;
      }

      return new MessageFileResourceBinding((ConstraintLayout) rootView, layoutMessageFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
