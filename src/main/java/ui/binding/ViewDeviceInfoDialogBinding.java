/*
 * Binds a dialog layout with close and logout controls, an icon, a RecyclerView, and title and
 * subtitle text. inflate and inflateAndAttach inflate R.layout.view_device_info_dialog and hand
 * the root to bind. bind resolves the six children in order and throws a NullPointerException
 * naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.easyview.EasyImageView;
import com.im.bbc.R;

public final class ViewDeviceInfoDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as an AppCompatImageView, while logoutButton is an AppCompatTextView, so click handling
   * goes through the plain View listeners of those types.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final EasyImageView iconImage;

  @NonNull
  public final AppCompatTextView logoutButton;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, once all six lookups have returned views.
   */
  private ViewDeviceInfoDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull EasyImageView iconImage,
      @NonNull AppCompatTextView logoutButton, @NonNull RecyclerView deviceRecyclerView,
      @NonNull AppCompatTextView subTitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.logoutButton = logoutButton;
    this.deviceRecyclerView = deviceRecyclerView;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceInfoDialogBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; it is added to below only when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_device_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceInfoDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A missing child breaks out here with id still set to it. For example, if recyclerView is
    // absent, the message names recyclerView and subTitle and title are never looked up.
    missingId: {
      id = R.id.closeBtn;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      EasyImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      AppCompatTextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView deviceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecyclerView == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ViewDeviceInfoDialogBinding((LinearLayout) rootView, closeButton, iconImage,
          logoutButton, deviceRecyclerView, subTitle, title);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
