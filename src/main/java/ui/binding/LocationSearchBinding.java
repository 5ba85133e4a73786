/*
 * Binds view_location_search, whose contents are inflated directly into a parent the caller
 * supplies; that parent becomes this binding's root. bind requires one child, the RecyclerView
 * recySearcResult, and throws with its resource name if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

/**
 * View binding for the view_location_search layout.
 */
public final class LocationSearchBinding implements ViewBinding {
  @NonNull
  private final  View root;

  @NonNull
  public final  RecyclerView recySearcResult;

  private LocationSearchBinding(@NonNull  View root, @NonNull  RecyclerView recySearcResult) {
    this.root = root;
    this.recySearcResult = recySearcResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static  LocationSearchBinding inflate(@NonNull  LayoutInflater inflater,
      @NonNull  ViewGroup parent) {
    // The parent is mandatory because the layout is always attached to it, and there is no
    // overload without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes this two-argument inflate attach the views to parent. The returned
    // view is ignored, and bind receives parent, so the search covers parent's whole subtree and
    // getRoot() returns parent.
    inflater.inflate(R.layout.view_location_search, parent);
    return bind(parent);
  }

  @NonNull
  public static  LocationSearchBinding bind(@NonNull  View rootView) {
    int id;
    // id is set before the lookup, so the exception below can name it.
    missingId: {
      id = R.id.recySearcResult;
      RecyclerView recySearcResult = ViewBindings.findChildViewById(rootView, id);
      if (recySearcResult == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as root.
      return new LocationSearchBinding(rootView, recySearcResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
