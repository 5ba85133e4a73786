/*
 * Wraps the account cancellation screen layout, whose root is a state toolbar constraint layout,
 * and exposes its action button and list as typed fields. Both inflate overloads end in bind,
 * which looks up each required child by id and either builds the binding or throws, naming the
 * first missing view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class AccountCancellationBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final BBAppCompatTextView cancellationButton;

  @NonNull
  public final RecyclerView recyclerView;

  private AccountCancellationBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull BBAppCompatTextView cancellationButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancellationButton = cancellationButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from the
    // parent without adding the view. The add happens below only on request, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCancellationBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being searched, so after a break it names the view that was missing. Lookups
    // run in a fixed order, and only the first missing one is reported.
    missingId: {
      id = R.id.btnAccountCancellation;
      BBAppCompatTextView cancellationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancellationButton == null) {
        break missingId;
      }

      id = R.id.rvAccountCancellation;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is that layout type; a root of another type throws
      // ClassCastException here.
      return new AccountCancellationBinding((StateToolBarConstraintLayout) rootView,
          cancellationButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
