/*
 * Binds a layout holding a single IMImageView, inflated directly into a caller-supplied parent
 * that then acts as the root; bind checks the one id and either builds the binding or throws
 * naming it.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class SingleImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IMImageView image;

  private SingleImageBinding(@NonNull View rootView, @NonNull IMImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate overload attaches to parent and returns it, so the binding's root is the
    // caller's parent, not a new view.
    inflater.inflate(LayoutIds.singleImage, parent);
    return bind(parent);
  }

  @NonNull
  public static SingleImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any failure here produces the exception below naming the image id.
      id = ResourceIds.image;
      IMImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new SingleImageBinding(rootView, image);
    }
    // Reached only when the image lookup fails; getResourceName supplies the name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
