/*
 * Binds the activity_confirm_delete screen: a StateToolBarLinearLayout root, an AppCompatButton
 * and an AppCompatCheckBox. inflate builds the tree and passes it to bind. bind finds both
 * controls by ID and throws with the resource name of the first one it cannot find. The
 * toolBarLayout field is never looked up; it is the root view itself, so getRoot() and
 * toolBarLayout return the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

/**
 * View binding for the activity_confirm_delete layout.
 */
public final class ConfirmDeleteBinding implements ViewBinding {
  @NonNull
  private final  StateToolBarLinearLayout root;

  @NonNull
  public final  AppCompatButton btnConfirmDeleteAccount;

  @NonNull
  public final  AppCompatCheckBox cbConfirmDeleteAccount;

  @NonNull
  public final  StateToolBarLinearLayout toolBarLayout;

  private ConfirmDeleteBinding(@NonNull  StateToolBarLinearLayout root,
      @NonNull  AppCompatButton btnConfirmDeleteAccount,
      @NonNull  AppCompatCheckBox cbConfirmDeleteAccount,
      @NonNull  StateToolBarLinearLayout toolBarLayout) {
    this.root = root;
    this.btnConfirmDeleteAccount = btnConfirmDeleteAccount;
    this.cbConfirmDeleteAccount = cbConfirmDeleteAccount;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public StateToolBarLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static  ConfirmDeleteBinding inflate(@NonNull  LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout params are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  ConfirmDeleteBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attachment happens through addView below, so
    // the inflated view, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.activity_confirm_delete, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  ConfirmDeleteBinding bind(@NonNull  View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first control that was not
    // found.
    missingId: {
      id = R.id.btnConfirmDeleteAccount;
      AppCompatButton btnConfirmDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cbConfirmDeleteAccount;
      AppCompatCheckBox cbConfirmDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmDeleteAccount == null) {
        break missingId;
      }

      // Taken from rootView rather than searched for among its children. It therefore needs no
      // missing-ID check and is the same object as root.
      StateToolBarLinearLayout toolBarLayout = (StateToolBarLinearLayout) rootView;

      return new ConfirmDeleteBinding((StateToolBarLinearLayout) rootView,
          btnConfirmDeleteAccount, cbConfirmDeleteAccount, toolBarLayout);
    }
    // For example, if the button is found but the checkbox is absent, id still holds
    // R.id.cbConfirmDeleteAccount, and the message ends in "id/cbConfirmDeleteAccount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
