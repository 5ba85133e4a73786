/*
 * Binds a layout whose root is a LinearLayoutCompat holding a single IMCardMessageCellView.
 * inflate creates the layout and passes it to bind, which checks the one required id and builds
 * the binding, or throws naming that id.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.message1.cellview.IMCardMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CardMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final IMCardMessageCellView cellView;

  /**
   * Holds the same instance as rootView, so root and getRoot() always refer to one view; this
   * field is simply the public handle on it.
   */
  @NonNull
  public final LinearLayoutCompat root;

  private CardMessageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull IMCardMessageCellView cellView, @NonNull LinearLayoutCompat root) {
    this.rootView = rootView;
    this.cellView = cellView;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still provides layout
    // params.
    View root = inflater.inflate(LayoutIds.cardMessageLinear, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only id checked; the root itself is not looked up by id.
      id = ResourceIds.cellView;
      IMCardMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      // The cast runs only after the cell is found, so a root of another type throws
      // ClassCastException here rather than the missing-id exception.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      return new CardMessageBinding(root, cellView, root);
    }
    // Reached only when the cell lookup fails, so the message always names the cellView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
