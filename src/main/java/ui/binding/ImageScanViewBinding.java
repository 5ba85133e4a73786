/*
 * Adds the view_image_scan layout's views to a caller-supplied parent and exposes the LoadingView
 * with id viewScanLoading found under it. No parent-free inflate exists here, and bind accepts any
 * View without casting it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.LoadingView;

/**
 * Binding for a layout that is inflated directly into its parent; the parent becomes the root.
 */
public final class ImageScanViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingView viewScanLoading;

  private ImageScanViewBinding(@NonNull View rootView, @NonNull LoadingView viewScanLoading) {
    this.rootView = rootView;
    this.viewScanLoading = viewScanLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageScanViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit because the parent is both the inflate target and the view bound
    // below.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the lookup afterwards searches
    // parent's children in order. If an earlier child already holds a view with the id
    // viewScanLoading, that view is returned instead of the newly inflated one.
    inflater.inflate(R.layout.view_image_scan, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageScanViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.viewScanLoading;
      LoadingView viewScanLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewScanLoading == null) {
        break missingId;
      }

      return new ImageScanViewBinding(rootView, viewScanLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
