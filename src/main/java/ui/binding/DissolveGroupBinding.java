/*
 * Holds the dissolve-group screen's views. inflate builds the layout without attaching, optionally
 * adds it to parent, and calls bind, which checks the three required children before building the
 * instance. The root, a StateToolBarConstraintLayout, is exposed both through getRoot() and as
 * container, and both are the same object. A missing child ends bind with a NullPointerException
 * naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class DissolveGroupBinding implements ViewBinding {
  private final StateToolBarConstraintLayout rootView;

  public final RecyclerView recyclerView;

  public final StateToolBarConstraintLayout container;

  public final BBAppCompatTextView submitBtn;

  public final View topDivider;

  private DissolveGroupBinding(StateToolBarConstraintLayout rootView,
      RecyclerView recyclerView, StateToolBarConstraintLayout container,
      BBAppCompatTextView submitBtn, View topDivider) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.container = container;
    this.submitBtn = submitBtn;
    this.topDivider = topDivider;
  }

  @Override
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  public static DissolveGroupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DissolveGroupBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets parent set layout params without the
    // inflater attaching. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_dissolve_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DissolveGroupBinding bind(View rootView) {
    // A missing child leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after the recyclerView check. A missing recyclerView therefore still
      // reports as a NullPointerException, while a root of the wrong type raises
      // ClassCastException only once recyclerView was found.
      StateToolBarConstraintLayout container = (StateToolBarConstraintLayout) rootView;

      id = R.id.submitBtn;
      BBAppCompatTextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      return new DissolveGroupBinding((StateToolBarConstraintLayout) rootView, recyclerView,
          container, submitBtn, topDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
