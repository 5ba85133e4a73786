/*
 * Binds the phone-contacts screen, whose StateToolBarConstraintLayout root holds a SideIndexBar
 * and a RecyclerView. Inflating through either overload ends in bind, which looks up the index
 * bar, casts the root for the container field, then looks up the list, throwing
 * NullPointerException naming the first missing child. The root is held twice, as the private
 * rootView returned by getRoot and the public container, both the same object.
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
import com.im.bbchat.widget.SideIndexBar;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class PhoneContactsBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final SideIndexBar indexPhoneContact;

  /**
   * Same object as rootView, cast once in bind and passed for both constructor arguments.
   */
  @NonNull
  public final StateToolBarConstraintLayout container;

  @NonNull
  public final RecyclerView rvPhoneContacts;

  private PhoneContactsBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull SideIndexBar indexPhoneContact, @NonNull StateToolBarConstraintLayout container,
      @NonNull RecyclerView rvPhoneContacts) {
    this.rootView = rootView;
    this.indexPhoneContact = indexPhoneContact;
    this.container = container;
    this.rvPhoneContacts = rvPhoneContacts;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached below when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneContactsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.indexPhoneContact;
      SideIndexBar indexPhoneContact = ViewBindings.findChildViewById(rootView, id);
      if (indexPhoneContact == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a missing indexPhoneContact is reported before a
      // wrong root type, while a wrong root type throws ClassCastException before rvPhoneContacts
      // is checked.
      StateToolBarConstraintLayout container = (StateToolBarConstraintLayout) rootView;

      id = R.id.rvPhoneContacts;
      RecyclerView rvPhoneContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneContacts == null) {
        break missingId;
      }

      return new PhoneContactsBinding((StateToolBarConstraintLayout) rootView, indexPhoneContact,
          container, rvPhoneContacts);
    }
    // Example: index bar found, root cast succeeds, rvPhoneContacts absent, so id holds
    // R.id.rvPhoneContacts and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
