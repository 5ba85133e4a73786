/*
 * Binds a device list section header, which is a ConstraintLayout root with a single required
 * title. bind throws when the title is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class ItemLoginDeviceTitleViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView title;

  private ItemLoginDeviceTitleViewBinding(ConstraintLayout rootView, AppCompatTextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLoginDeviceTitleViewBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The view is added to viewGroup only when attachToParent is true, which then requires a
    // non-null viewGroup.
    View root = inflater.inflate(R.layout.item_login_device_title_view, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static ItemLoginDeviceTitleViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLoginDeviceTitleViewBinding bind(View rootView) {
    // With one lookup, id can only be R.id.title when the exception is thrown.
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root is cast only after the title is found.
      return new ItemLoginDeviceTitleViewBinding((ConstraintLayout) rootView, title);
    }
    // Reached only by the single break above.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
