/*
 * Binds one row of the item_device_logout_time_listview_item layout, exposing the ConstraintLayout
 * root, a check box and a title text. The root serves twice, as the value of getRoot and as
 * itemLayout, so both refer to the same view. inflate produces the row and passes it to bind,
 * which fails with a NullPointerException naming the id when either child is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

/**
 * item_device_logout_time_listview_item 布局的视图绑定
 */
public final class DeviceLogoutTimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  private DeviceLogoutTimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull AppCompatCheckBox checkBox,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.checkBox = checkBox;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLogoutTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceLogoutTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_device_logout_time_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceLogoutTimeItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // The row container is the root itself, so it is taken by cast rather than searched for;
      // this cast throws ClassCastException before any lookup runs if the root is not a
      // ConstraintLayout.
      ConstraintLayout layoutDeviceTimeItem = (ConstraintLayout) rootView;

      // If checkBox is missing, id stays R.id.checkBox and the title lookup is skipped, so only
      // the first absent view is reported.
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DeviceLogoutTimeItemBinding((ConstraintLayout) rootView, layoutDeviceTimeItem,
          checkBox, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
