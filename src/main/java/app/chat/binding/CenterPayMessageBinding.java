/*
 * Binds a LinearLayoutCompat-rooted layout whose single required child is a pay message cell.
 * inflate either returns a detached tree or adds the root to the given parent after inflating with
 * attachToRoot false. bind then checks the cell and returns the root both as rootView and as
 * container.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.sdk.view.message1.cellview.IMCenterPayMessageCellView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CenterPayMessageBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  /**
   * Assigned from the constructor parameter centerPayMessageCell; the two names refer to the same
   * view.
   */
  public final IMCenterPayMessageCellView centerPayCell;

  public final LinearLayoutCompat container;

  private CenterPayMessageBinding(LinearLayoutCompat rootView,
      IMCenterPayMessageCellView centerPayMessageCell, LinearLayoutCompat container) {
    this.rootView = rootView;
    this.centerPayCell = centerPayMessageCell;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static CenterPayMessageBinding inflate(LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  public static CenterPayMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.centerPayMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterPayMessageBinding bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      // This is the same msgCellLayout id the center message binding uses. Here the view under it
      // must be an IMCenterPayMessageCellView, or the generic lookup's assignment throws
      // ClassCastException.
      id = ResourceIds.msgCellLayout;
      IMCenterPayMessageCellView centerPayMessageCell = ViewBindings.findChildViewById(rootView, id);
      if (centerPayMessageCell == null) {
        break missingId;
      }

      // container and rootView end up as one object; a root of any other type throws
      // ClassCastException here.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new CenterPayMessageBinding((LinearLayoutCompat) rootView, centerPayMessageCell,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
