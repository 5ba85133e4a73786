/*
 * Binds activity_meeting: a StateToolBarConstraintLayout root and one required FrameLayout,
 * fragmentLayout. inflate builds the tree, optionally attaches it, and hands it to bind. bind
 * finds the frame by ID and throws with its resource name if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

/**
 * View binding for the activity_meeting layout.
 */
public final class MeetingBinding implements ViewBinding {
  @NonNull
  private final  StateToolBarConstraintLayout root;

  @NonNull
  public final  FrameLayout fragmentLayout;

  private MeetingBinding(@NonNull  StateToolBarConstraintLayout root,
      @NonNull  FrameLayout fragmentLayout) {
    this.root = root;
    this.fragmentLayout = fragmentLayout;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static  MeetingBinding inflate(@NonNull  LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  MeetingBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment is done separately by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  MeetingBinding bind(@NonNull  View rootView) {
    int id;
    // A single lookup inside the labeled block; a break leaves id at R.id.fragmentLayout for the
    // message.
    missingId: {
      id = R.id.fragmentLayout;
      FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a StateToolBarConstraintLayout.
      return new MeetingBinding((StateToolBarConstraintLayout) rootView, fragmentLayout);
    }
    // An absent frame yields a message ending in "id/fragmentLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
