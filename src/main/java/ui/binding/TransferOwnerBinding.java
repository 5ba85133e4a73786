/*
 * Binds the activity_transfer_owner layout: a StateToolBarConstraintLayout root holding a
 * RecyclerView, a submit text, a top alert box and a divider. bind looks up four children by id in
 * order and throws a NullPointerException naming the first one not found. The root is cast rather
 * than looked up, and is stored both as the private root and as toolBarLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class TransferOwnerBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The root view itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final StateToolBarConstraintLayout toolBarLayout;

  @NonNull
  public final BBAppCompatTextView submitButton;

  /**
   * A LinearLayout bound to R.id.topAlertTextBox.
   */
  @NonNull
  public final LinearLayout topAlertBox;

  @NonNull
  public final View topDivider;

  private TransferOwnerBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StateToolBarConstraintLayout toolBarLayout,
      @NonNull BBAppCompatTextView submitButton, @NonNull LinearLayout topAlertBox,
      @NonNull View topDivider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolBarLayout = toolBarLayout;
    this.submitButton = submitButton;
    this.topAlertBox = topAlertBox;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, so bind receives the right
    // view even when a parent is given.
    View root = inflater.inflate(R.layout.activity_transfer_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferOwnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Unlike the lookups, this cast cannot break to the error path. A root of another type
      // throws ClassCastException before submitBtn is searched.
      StateToolBarConstraintLayout toolBarLayout = (StateToolBarConstraintLayout) rootView;

      id = R.id.submitBtn;
      BBAppCompatTextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.topAlertTextBox;
      LinearLayout topAlertBox = ViewBindings.findChildViewById(rootView, id);
      if (topAlertBox == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new TransferOwnerBinding((StateToolBarConstraintLayout) rootView, recyclerView,
          toolBarLayout, submitButton, topAlertBox, topDivider);
    }
    // Example: if only topAlertTextBox is missing, recyclerView and submitBtn were already found
    // and id equals R.id.topAlertTextBox. In that case topDivider is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
