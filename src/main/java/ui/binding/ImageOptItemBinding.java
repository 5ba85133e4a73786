/*
 * Wraps the image_opt_item layout, whose root is itself the one text view, so binding needs no
 * child lookups and cannot report a missing view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

/**
 * View binding for the image_opt_item layout: one text row whose root is the text view.
 */
public final class ImageOptItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView root;

  @NonNull
  public final AppCompatTextView rootText;

  private ImageOptItemBinding(@NonNull AppCompatTextView root) {
    this.root = root;
    // root and rootText are the same object: the text row is exposed both as the binding root and
    // as a named view.
    this.rootText = root;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static ImageOptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_opt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOptItemBinding bind(@NonNull View rootView) {
    // A root of any other view type throws ClassCastException at this cast.
    return new ImageOptItemBinding((AppCompatTextView) rootView);
  }
}
