/*
 * Binds a ConstraintLayout that holds a RecyclerView and a ViewStub. createView inflates
 * LayoutIds.listStub and passes the root to bind. bind requires both views: the list under
 * ResourceIds.listRecyclerView, then the stub. It throws with the first missing id and otherwise
 * wraps the root and both views.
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

public final class ListStubBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * A ViewStub replaces itself in the hierarchy when it is inflated, so the stub can only be found
   * in a tree where it has not been inflated yet.
   */
  public final ViewStub stub;

  private ListStubBinding(ConstraintLayout rootView, RecyclerView recyclerView, ViewStub stub) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stub = stub;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListStubBinding createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.listStub;
    // inflate with attachToParent false returns the layout root for bind; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListStubBinding.bind(root);
  }

  public static ListStubBinding bind(View rootView) {
    int __resId = ResourceIds.listRecyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, __resId);
    if (recyclerView != null) {
      __resId = ResourceIds.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, __resId);
      if (stub != null) {
        return new ListStubBinding((ConstraintLayout) rootView, recyclerView, stub);
      }
    }
    // __resId holds ResourceIds.listRecyclerView if the list was missing, or ResourceIds.stub if
    // only the stub was.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListStubBinding inflate(LayoutInflater inflater) {
    // The view is returned detached, with no parent LayoutParams.
    return ListStubBinding.createView(inflater, null, false);
  }
}
