/*
 * Binds the map location screen's layout, activity_map_location, to typed fields for twelve
 * required child views under a StateToolBarConstraintLayout root. inflate creates the tree and
 * passes its root to bind. bind looks each view up by id and builds an instance through the
 * private constructor only when all twelve are found. The first absent id, in lookup order, ends
 * bind with a NullPointerException carrying its resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class ActivityMapLocationBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final BBAppCompatTextView tvMapLocationAddr;

  @NonNull
  public final BBAppCompatTextView tvMapLocationCancel;

  @NonNull
  public final BBAppCompatTextView desc;

  /**
   * This binding holds only the container view, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapView;

  @NonNull
  public final AppCompatImageButton btnLocation;

  @NonNull
  public final ConstraintLayout layoutMapLocation;

  @NonNull
  public final BBAppCompatTextView tvMapLocationTitle;

  @NonNull
  public final AppCompatImageView ivMapLocationForward;

  @NonNull
  public final View line;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final AppCompatImageView ivMapLocationNavigation;

  @NonNull
  public final ShapeTextView poiHead;

  /**
   * The parameters have short names (address, cancel, layout, title, forward, navigation) that the
   * body maps to the tv/iv field names. bind must pass arguments in this signature's order, not
   * the field order. The five BBAppCompatTextView parameters would compile in any order, so a swap
   * would silently bind the wrong text views.
   */
  private ActivityMapLocationBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull BBAppCompatTextView address, @NonNull BBAppCompatTextView cancel,
      @NonNull BBAppCompatTextView desc, @NonNull FragmentContainerView mapView,
      @NonNull AppCompatImageButton locationButton, @NonNull ConstraintLayout layout,
      @NonNull BBAppCompatTextView title, @NonNull AppCompatImageView forward,
      @NonNull View line, @NonNull ConstraintLayout titleLayout,
      @NonNull AppCompatImageView navigation, @NonNull ShapeTextView poiHead) {
    this.rootView = rootView;
    this.tvMapLocationAddr = address;
    this.tvMapLocationCancel = cancel;
    this.desc = desc;
    this.mapView = mapView;
    this.btnLocation = locationButton;
    this.layoutMapLocation = layout;
    this.tvMapLocationTitle = title;
    this.ivMapLocationForward = forward;
    this.line = line;
    this.titleLayout = titleLayout;
    this.ivMapLocationNavigation = navigation;
    this.poiHead = poiHead;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree whose root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added by hand below, so bind receives the layout root
    // rather than parent, even when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_location, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Any null lookup jumps past the return to the error path, with id naming that view. Lookups
    // run in id-name order, starting with btnLocation.
    missingId: {
      id = R.id.btnLocation;
      AppCompatImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.ivMapLocationForward;
      AppCompatImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.ivMapLocationNavigation;
      AppCompatImageView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.layoutMapLocation;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The field names differ from the ids here: layoutMapLocationTitle is stored as titleLayout,
      // tvMapLocationDesc as desc and tvViewLocationPoiHead as poiHead.
      id = R.id.layoutMapLocationTitle;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mapView;
      FragmentContainerView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.tvMapLocationAddr;
      BBAppCompatTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.tvMapLocationCancel;
      BBAppCompatTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.tvMapLocationDesc;
      BBAppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvMapLocationTitle;
      BBAppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvViewLocationPoiHead;
      ShapeTextView poiHead = ViewBindings.findChildViewById(rootView, id);
      if (poiHead == null) {
        break missingId;
      }

      // The cast requires the layout root to be a StateToolBarConstraintLayout. Any other root
      // type throws ClassCastException here instead of a missing-view error.
      return new ActivityMapLocationBinding((StateToolBarConstraintLayout) rootView, address,
          cancel, desc, mapView, locationButton, layout, title, forward, line, titleLayout,
          navigation, poiHead);
    }
    // This is reached only by a break, so id holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
