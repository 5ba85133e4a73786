/*
 * Binds the update version dialog item, which has a ConstraintLayout root with a subtitle
 * container and a title. inflate creates the tree and delegates to bind. bind requires both
 * children and throws at the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ItemDialogUpdateVersionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.subtitleBox and typed as a LinearLayout, so a view of another type under that
   * ID fails its assignment with ClassCastException.
   */
  public final LinearLayout subtitleBox;

  public final BBAppCompatTextView title;

  private ItemDialogUpdateVersionBinding(ConstraintLayout rootView, LinearLayout subtitleBox,
      BBAppCompatTextView title) {
    this.rootView = rootView;
    this.subtitleBox = subtitleBox;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDialogUpdateVersionBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The view is added to viewGroup only when attachToParent is true, which then requires
    // viewGroup to be non-null.
    View root = inflater.inflate(R.layout.item_dialog_update_version, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static ItemDialogUpdateVersionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDialogUpdateVersionBinding bind(View rootView) {
    // id tracks the current lookup, so a break leaves the missing ID ready for the message.
    int id;
    missingId: {
      id = R.id.subtitleBox;
      LinearLayout subtitleBox = ViewBindings.findChildViewById(rootView, id);
      if (subtitleBox == null) {
        break missingId;
      }
      id = R.id.title;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast only after both children are found.
      return new ItemDialogUpdateVersionBinding((ConstraintLayout) rootView, subtitleBox,
          title);
    }
    // Reached only by a break. For example, if title is absent, the message carries the resource
    // name of R.id.title.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
