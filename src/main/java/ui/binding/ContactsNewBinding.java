/*
 * Wraps the fragment_contacts_new view, whose root is a RecyclerView and the only bound view, so
 * getRoot() and contactsRecycler return the same object. The inflate overloads create the tree and
 * bind wraps it without any child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

/**
 * View binding for the fragment_contacts_new layout.
 */
public final class ContactsNewBinding implements ViewBinding {
  @NonNull
  private final  RecyclerView root;

  @NonNull
  public final  RecyclerView contactsRecycler;

  private ContactsNewBinding(@NonNull  RecyclerView root, @NonNull  RecyclerView contactsRecycler) {
    this.root = root;
    this.contactsRecycler = contactsRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static  ContactsNewBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  ContactsNewBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attachment is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contacts_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  ContactsNewBinding bind(@NonNull  View rootView) {
    // Explicit null check, because no lookup runs that would otherwise fail; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView contactsRecycler = (RecyclerView) rootView;
    return new ContactsNewBinding((RecyclerView) rootView, contactsRecycler);
  }
}
