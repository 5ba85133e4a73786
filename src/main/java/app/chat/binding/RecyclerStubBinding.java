/*
 * Binds a ConstraintLayout holding a RecyclerView and a ViewStub, found under
 * ResourceIds.recyclerView and ResourceIds.stub. createView inflates LayoutIds.recyclerStub and
 * passes the root to bind. bind checks the list first, then the stub, and throws with the first id
 * it cannot find. Otherwise it wraps the root and both views.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerStubBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * A ViewStub is removed from the tree once inflated, so bind must run on a hierarchy where the
   * stub is still present.
   */
  public final ViewStub stub;

  private RecyclerStubBinding(ConstraintLayout rootView, RecyclerView recyclerView, ViewStub stub) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stub = stub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecyclerStubBinding createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.recyclerStub;
    // With attachToParent false, inflate returns the layout root that bind searches; parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return RecyclerStubBinding.bind(root);
  }

  public static RecyclerStubBinding bind(View rootView) {
    int __resId = ResourceIds.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, __resId);
    if (recyclerView != null) {
      __resId = ResourceIds.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, __resId);
      if (stub != null) {
        return new RecyclerStubBinding((ConstraintLayout) rootView, recyclerView, stub);
      }
    }
    // __resId names the recycler id if the list was missing, or ResourceIds.stub if only the stub
    // was.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecyclerStubBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the view stays detached.
    return RecyclerStubBinding.createView(inflater, null, false);
  }
}
