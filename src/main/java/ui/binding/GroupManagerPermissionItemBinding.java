/*
 * Binds one permission row. The row's ConstraintLayout root serves as both getRoot() and
 * permissionItem, and its single required child is the title text view. inflate creates the row
 * detached and adds it to parent only when asked. bind throws a NullPointerException naming the
 * title's resource when that view is absent.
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

public final class GroupManagerPermissionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout permissionItem;

  public final AppCompatTextView title;

  private GroupManagerPermissionItemBinding(ConstraintLayout rootView,
      ConstraintLayout permissionItem, AppCompatTextView title) {
    this.rootView = rootView;
    this.permissionItem = permissionItem;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GroupManagerPermissionItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupManagerPermissionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_manager_permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupManagerPermissionItemBinding bind(View rootView) {
    // A missing child leaves the block with its id still in "id".
    int id;
    missingId: {
      // The root itself is the row, so no lookup is needed. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the title check.
      ConstraintLayout permissionItem = (ConstraintLayout) rootView;

      // The field is named title but the lookup id is tvTitle, and renaming either side must keep
      // this pairing.
      id = R.id.tvTitle;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GroupManagerPermissionItemBinding((ConstraintLayout) rootView, permissionItem,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
