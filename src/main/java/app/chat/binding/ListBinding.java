/*
 * Binds the item_layout_refresh_layout layout. Its ConstraintLayout root is exposed twice, as the
 * private root and as layout, along with one required RecyclerView child found by id.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ListBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  private ListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
                      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layout = layout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. A true flag with a null parent throws a
    // NullPointerException on the next step.
    View root = inflater.inflate(LayoutIds.item_layout_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root of the wrong type throws ClassCastException
    // before the recyclerView check is reached.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // This is the only child lookup, so recyclerView is the only id this method can report as
      // missing.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, ResourceIds.recyclerView);
      if (recyclerView == null) {
        id = ResourceIds.recyclerView;
        break missingId;
      }

      return new ListBinding((ConstraintLayout) rootView, layout, recyclerView);
    }
    // id is always the recyclerView id at this point, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
