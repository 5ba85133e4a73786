/*
 * Wraps the tree inflated from activity_account_security in typed fields. inflate builds the tree
 * and hands it to bind, which looks up the logout row and the list by id and throws if either is
 * absent. The root view is exposed twice, through getRoot and as rootLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

public final class AccountSecurityBinding implements ViewBinding {
  @NonNull
  private final StateToolBarLinearLayout root;

  @NonNull
  public final RelativeLayout rlLogoutBtn;

  @NonNull
  public final StateToolBarLinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvAccountSecurity;

  private AccountSecurityBinding(@NonNull StateToolBarLinearLayout root,
      @NonNull RelativeLayout rlLogoutBtn, @NonNull StateToolBarLinearLayout rootLayout,
      @NonNull RecyclerView rvAccountSecurity) {
    this.root = root;
    this.rlLogoutBtn = rlLogoutBtn;
    this.rootLayout = rootLayout;
    this.rvAccountSecurity = rvAccountSecurity;
  }

  @Override
  @NonNull
  public StateToolBarLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that match it. Attaching
    // is left to the next step, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSecurityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so breaking out leaves id on the first
    // absent view. For example, with rlLogoutBtn present and rvAccountSecurity absent, the message
    // names rvAccountSecurity.
    missingId: {
      id = R.id.rlLogoutBtn;
      RelativeLayout rlLogoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoutBtn == null) {
        break missingId;
      }

      // The root itself is rootLayout, so root and rootLayout hold the same object. A root of
      // another class throws ClassCastException here.
      StateToolBarLinearLayout rootLayout = (StateToolBarLinearLayout) rootView;

      id = R.id.rvAccountSecurity;
      RecyclerView rvAccountSecurity = ViewBindings.findChildViewById(rootView, id);
      if (rvAccountSecurity == null) {
        break missingId;
      }

      return new AccountSecurityBinding((StateToolBarLinearLayout) rootView, rlLogoutBtn,
          rootLayout, rvAccountSecurity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
