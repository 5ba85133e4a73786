/*
 * Binds the item_view_triple_text layout: an icon and three text views under a ConstraintLayout
 * root. inflate builds the tree, and bind looks up the four children in field order. bind returns
 * a holder only when all four are found. Otherwise it throws with the first missing id.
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

public final class TripleTextBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the infoIcon id, not from an id called icon.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  private TripleTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
                            @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
                            @NonNull AppCompatTextView text3) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TripleTextBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is handled by the flag check below.
    View root = inflater.inflate(LayoutIds.item_view_triple_text, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TripleTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // This uses the infoIcon id, unlike IconTitleBinding, which looks up its icon under the icon
      // id.
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, ResourceIds.infoIcon);
      if (icon == null) {
        id = ResourceIds.infoIcon;
        break missingId;
      }

      // text1, text2 and text3 share one type, so a swapped argument in the constructor call would
      // compile. Each one must match the id it was found under.
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, ResourceIds.text1);
      if (text1 == null) {
        id = ResourceIds.text1;
        break missingId;
      }

      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, ResourceIds.text2);
      if (text2 == null) {
        id = ResourceIds.text2;
        break missingId;
      }

      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, ResourceIds.text3);
      if (text3 == null) {
        id = ResourceIds.text3;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new TripleTextBinding((ConstraintLayout) rootView, icon, text1, text2, text3);
    }
    // id always holds the id set just before the break, and its resource name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
