/*
 * Binds a layout whose root must be a LinearLayoutCompat holding a center message cell under the
 * msgCellLayout id. The one-argument inflate creates a detached view tree. The three-argument form
 * inflates without attaching and adds the root to parent only when asked. bind checks the single
 * required child and exposes the root twice, as rootView and as container.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.im.sdk.view.message1.cellview.IMCenterMessageCellView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CenterMessageBinding2 implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final IMCenterMessageCellView centerMessageCell;

  /**
   * Always the same object as rootView; bind assigns both from one cast.
   */
  public final LinearLayoutCompat container;

  private CenterMessageBinding2(LinearLayoutCompat rootView,
      IMCenterMessageCellView centerMessageCell, LinearLayoutCompat container) {
    this.rootView = rootView;
    this.centerMessageCell = centerMessageCell;
    this.container = container;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent, no parent layout params are generated for the root and nothing is
   * attached.
   */
  public static CenterMessageBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CenterMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root rather than parent. A
    // true attachToParent needs a non-null parent, or addView fails with NullPointerException.
    View root = inflater.inflate(LayoutIds.centerMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CenterMessageBinding2 bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.msgCellLayout;
      IMCenterMessageCellView centerMessageCell = ViewBindings.findChildViewById(rootView, id);
      if (centerMessageCell == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a LinearLayoutCompat; the
      // same cast is repeated for rootView below.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new CenterMessageBinding2((LinearLayoutCompat) rootView, centerMessageCell, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
