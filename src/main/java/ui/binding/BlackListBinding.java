/*
 * Wraps the tree inflated from fragment_black_list_layout, exposing its LinearLayout root and the
 * RecyclerView found under it. bind throws if that list is absent.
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

public final class BlackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView blackListView;

  private BlackListBinding(@NonNull LinearLayout root, @NonNull RecyclerView blackListView) {
    this.root = root;
    this.blackListView = blackListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout params only. The root is attached by hand below when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_black_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlackListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the throw with id on blackListView. A root that is not a
    // LinearLayout fails instead with ClassCastException at the constructor call.
    missingId: {
      id = R.id.blackListView;
      RecyclerView blackListView = ViewBindings.findChildViewById(rootView, id);
      if (blackListView == null) {
        break missingId;
      }

      return new BlackListBinding((LinearLayout) rootView, blackListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
