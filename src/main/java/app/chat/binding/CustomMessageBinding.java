/*
 * Wraps the item_chat_custom_item_box layout, whose LinearLayoutCompat root holds one required
 * item box child. inflate creates the views, and bind checks for the item box before it returns a
 * holder with all fields set.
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

import com.im.sdk.view.message.widget.IMCustomMessageItemView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CustomMessageBinding  implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the same object as the private root. Both are set from the one cast of rootView in
   * bind.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final IMCustomMessageItemView itemBox;

  private CustomMessageBinding(@NonNull LinearLayoutCompat rootView,
                               @NonNull LinearLayoutCompat container,
                               @NonNull IMCustomMessageItemView itemBox) {
    this.rootView = rootView;
    this.container = container;
    this.itemBox = itemBox;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMessageBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching waits for the flag check, and a true
    // flag with a null parent throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.item_chat_custom_item_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // This is the only child lookup, so a missing itemBox is the only way this method throws an
      // exception that names an id.
      IMCustomMessageItemView itemBox = ViewBindings.findChildViewById(rootView, ResourceIds.itemBox);
      if (itemBox == null) {
        id = ResourceIds.itemBox;
        break missingId;
      }

      // No lookup is done here: the root itself serves as container. The cast throws
      // ClassCastException if the root is another type.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      return new CustomMessageBinding((LinearLayoutCompat) rootView, container, itemBox);
    }
    // id is always set by the break above, and its resource name is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
