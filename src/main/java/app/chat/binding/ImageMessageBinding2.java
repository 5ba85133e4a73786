/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so the parent
 * itself becomes the binding's root and the only required child is the picture view.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import com.im.sdk.view.image.IMImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageMessageBinding2 implements ViewBinding {
  private final View rootView;

  public final IMImageView picture;

  private ImageMessageBinding2(View rootView, IMImageView picture) {
    this.rootView = rootView;
    this.picture = picture;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ImageMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and bind then searches all of
    // parent, so a picture ID already under parent may be the one returned.
    inflater.inflate(LayoutIds.imageMessage, parent);
    return bind(parent);
  }

  public static ImageMessageBinding2 bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = ResourceIds.picture;
      IMImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      return new ImageMessageBinding2(rootView, picture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
