/*
 * Binds the centered-message layout, which holds a single cell view inside a LinearLayoutCompat
 * root. createView inflates LayoutIds.centerMessage and passes the root to bind. bind throws as
 * soon as the cell is missing, or returns an instance in which container is the root itself.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.sdk.view.message1.cellview.IMCenterAMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CenterMessageBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final IMCenterAMessageCellView centerMessageView;

  /**
   * The root cast to LinearLayoutCompat, not a child lookup, so it is the same object that
   * getRoot() returns.
   */
  public final LinearLayoutCompat container;

  private CenterMessageBinding(LinearLayoutCompat rootView,
      IMCenterAMessageCellView centerMessageView, LinearLayoutCompat container) {
    this.rootView = rootView;
    this.centerMessageView = centerMessageView;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static CenterMessageBinding createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.centerMessage;
    // inflate with attachToParent false returns the layout root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CenterMessageBinding.bind(root);
  }

  public static CenterMessageBinding bind(View rootView) {
    int __resId = ResourceIds.messageCellView;
    IMCenterAMessageCellView centerMessageView = ViewBindings.findChildViewById(rootView, __resId);
    // With a single required view, the check throws directly instead of using a nested chain.
    if (centerMessageView == null) {
      String missingId = rootView.getResources().getResourceName(__resId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayoutCompat throws ClassCastException here, after the cell view
    // was found.
    LinearLayoutCompat container = (LinearLayoutCompat) rootView;

    return new CenterMessageBinding((LinearLayoutCompat) rootView, centerMessageView, container);
  }

  public static CenterMessageBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the view stays detached.
    return CenterMessageBinding.createView(inflater, null, false);
  }
}
