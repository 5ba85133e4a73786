/*
 * Binds the item_view_icon_title layout. inflate creates the views, and bind looks up an icon
 * image and a title text under the ConstraintLayout root. bind throws with the id of the first
 * missing child, so both fields are always set in a returned holder.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class IconTitleBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  private IconTitleBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
                           @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTitleBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, once, below.
    View root = inflater.inflate(LayoutIds.item_view_icon_title, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // icon is checked first, so if both children are missing the message names only the icon id.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, ResourceIds.icon);
      if (icon == null) {
        id = ResourceIds.icon;
        break missingId;
      }

      AppCompatTextView title = ViewBindings.findChildViewById(rootView, ResourceIds.title);
      if (title == null) {
        id = ResourceIds.title;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new IconTitleBinding((ConstraintLayout) rootView, icon, title);
    }
    // Reached only through a break, so id is always the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
