/*
 * Binds a layout whose only required content is a ViewStub, merged into a caller-supplied parent.
 * bind finds the stub under the viewStub id and throws, naming that id, if it is absent.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ViewStubBinding implements ViewBinding {
  private final View rootView;

  /**
   * The reference is taken before the stub is inflated; once ViewStub.inflate() replaces it in the
   * hierarchy, this field still points at the detached stub.
   */
  public final ViewStub viewStub;

  private ViewStubBinding(View rootView, ViewStub viewStub) {
    this.rootView = rootView;
    this.viewStub = viewStub;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent must be non-null because the layout's children are attached to it; it then becomes
   * the binding's root.
   */
  public static ViewStubBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.viewStub, parent);
    return bind(parent);
  }

  /**
   * A view under the viewStub id that is not a ViewStub fails the assignment with
   * ClassCastException rather than producing the missing-view message.
   */
  public static ViewStubBinding bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.viewStub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new ViewStubBinding(rootView, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
