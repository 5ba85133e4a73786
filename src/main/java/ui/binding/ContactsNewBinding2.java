/*
 * Binds a layout made of a LinearLayoutCompat root wrapping a single FragmentContainerView into
 * which a fragment can be placed. inflate delegates to bind, which fails with a
 * NullPointerException naming contactsNewContainer if that container is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.im.bbc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.activity_contacts_new}
 */
public final class ContactsNewBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  /**
   * Looked up under R.id.contactsNewContainer, so fragment transactions that target this container
   * need that id.
   */
  @NonNull
  public final FragmentContainerView contactsContainer;

  private ContactsNewBinding2(@NonNull LinearLayoutCompat root,
      @NonNull FragmentContainerView contactsContainer) {
    this.root = root;
    this.contactsContainer = contactsContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ContactsNewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsNewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_contacts_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsNewBinding2 bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only hold contactsNewContainer when the block is left by a
    // break.
    missingId: {
      id = R.id.contactsNewContainer;
      FragmentContainerView contactsContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactsContainer == null) {
        break missingId;
      }

      return new ContactsNewBinding2((LinearLayoutCompat) rootView, contactsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
