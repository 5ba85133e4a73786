/*
 * Wraps the tree inflated from fragment_area_province, exposing its LinearLayoutCompat root and
 * one RecyclerView. inflate creates the views, and bind checks that the list is present before
 * building the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class AreaProvinceBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final RecyclerView provinceListView;

  private AreaProvinceBinding(@NonNull LinearLayoutCompat root,
      @NonNull RecyclerView provinceListView) {
    this.root = root;
    this.provinceListView = provinceListView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static AreaProvinceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaProvinceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match parent.
    // addView then attaches it only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_area_province, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaProvinceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the throw with id still set to
    // provinceListView. The message then names the view that was not found among rootView's
    // descendants.
    missingId: {
      id = R.id.provinceListView;
      RecyclerView provinceListView = ViewBindings.findChildViewById(rootView, id);
      if (provinceListView == null) {
        break missingId;
      }

      return new AreaProvinceBinding((LinearLayoutCompat) rootView, provinceListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
