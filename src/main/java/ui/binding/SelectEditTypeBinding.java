/*
 * Wraps the tree inflated from item_select_edit_type, exposing its ConstraintLayout root and the
 * text view tvEditTypeName, which bind requires before it builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class SelectEditTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BBAppCompatTextView tvEditTypeName;

  private SelectEditTypeBinding(@NonNull ConstraintLayout root,
      @NonNull BBAppCompatTextView tvEditTypeName) {
    this.root = root;
    this.tvEditTypeName = tvEditTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets layout params only. Attaching happens below through addView when attachToParent
    // is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_select_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectEditTypeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, leaving this block can only mean tvEditTypeName was absent, so that is
    // the id the message names.
    missingId: {
      id = R.id.tvEditTypeName;
      BBAppCompatTextView tvEditTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTypeName == null) {
        break missingId;
      }

      // The root cast happens only after the child is found. A root of another class fails here
      // with ClassCastException.
      return new SelectEditTypeBinding((ConstraintLayout) rootView, tvEditTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
