/*
 * Binds the activity_map_display layout, whose CoordinatorLayout root has twelve children found by
 * id, one of which is wrapped in its own LocationPoiBinding. inflate builds the tree and hands the
 * root to bind. bind walks the ids in a fixed order, stops at the first one that is not found and
 * throws a NullPointerException with that id's resource name. The included view is bound in the
 * middle of that walk, right after it is found, so whatever its own bind does runs before the
 * remaining ids of this layout are checked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class MapDisplayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton locationResetButton;

  @NonNull
  public final AppCompatImageView currentLocationIcon;

  @NonNull
  public final ConstraintLayout mapDisplayLayout;

  @NonNull
  public final FrameLayout bottomLayout;

  /**
   * Stores the LocationPoiBinding built from the view with id layoutMapDisplayBottomChild, not
   * that view itself.
   */
  @NonNull
  public final LocationPoiBinding bottomChild;

  @NonNull
  public final ConstraintLayout poiTopLayout;

  @NonNull
  public final View lineView;

  /**
   * This is a FragmentContainerView under the id mapView; the field name and the id differ.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final BBAppCompatTextView cancelText;

  @NonNull
  public final ShapeTextView finishText;

  @NonNull
  public final BBAppCompatTextView titleText;

  @NonNull
  public final View bottomMapView;

  private MapDisplayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton locationResetButton,
      @NonNull AppCompatImageView currentLocationIcon,
      @NonNull ConstraintLayout mapDisplayLayout, @NonNull FrameLayout bottomLayout,
      @NonNull LocationPoiBinding bottomChild, @NonNull ConstraintLayout poiTopLayout,
      @NonNull View lineView, @NonNull FragmentContainerView mapContainer,
      @NonNull BBAppCompatTextView cancelText, @NonNull ShapeTextView finishText,
      @NonNull BBAppCompatTextView titleText, @NonNull View bottomMapView) {
    this.rootView = rootView;
    this.locationResetButton = locationResetButton;
    this.currentLocationIcon = currentLocationIcon;
    this.mapDisplayLayout = mapDisplayLayout;
    this.bottomLayout = bottomLayout;
    this.bottomChild = bottomChild;
    this.poiTopLayout = poiTopLayout;
    this.lineView = lineView;
    this.mapContainer = mapContainer;
    this.cancelText = cancelText;
    this.finishText = finishText;
    this.titleText = titleText;
    this.bottomMapView = bottomMapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // optional addView below does the attaching, and a null parent there would fail.
    View root = inflater.inflate(R.layout.activity_map_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDisplayBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The same id variable is reused for all twelve lookups, so after a break it names the one
    // that failed. For example, a missing line view leaves id at R.id.line.
    missingId: {
      id = R.id.btnLocationReset;
      FloatingActionButton locationResetButton = ViewBindings.findChildViewById(rootView, id);
      if (locationResetButton == null) {
        break missingId;
      }

      id = R.id.ivCurrentLocation;
      AppCompatImageView currentLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationIcon == null) {
        break missingId;
      }

      id = R.id.layoutMapDisplay;
      ConstraintLayout mapDisplayLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapDisplayLayout == null) {
        break missingId;
      }

      id = R.id.layoutMapDisplayBottom;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.layoutMapDisplayBottomChild;
      // This view is found as a plain View because only its binding is kept; the wrapping happens
      // right after the null check.
      View bottomChild = ViewBindings.findChildViewById(rootView, id);
      if (bottomChild == null) {
        break missingId;
      }
      // Binding the included view here, before layoutPoiTop and the later ids are checked, means
      // anything LocationPoiBinding.bind throws surfaces before any of those lookups run.
      LocationPoiBinding bottomChildBinding = LocationPoiBinding.bind(bottomChild);

      id = R.id.layoutPoiTop;
      ConstraintLayout poiTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiTopLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // mapView is required like the others, so a layout without it fails here even if every
      // earlier view exists.
      id = R.id.mapView;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.tvMapDisplayCancel;
      BBAppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvMapDisplayFinish;
      // finishText is typed as ShapeTextView, so the view under tvMapDisplayFinish must be of that
      // class or the implicit cast on assignment throws ClassCastException.
      ShapeTextView finishText = ViewBindings.findChildViewById(rootView, id);
      if (finishText == null) {
        break missingId;
      }

      id = R.id.tvMapDisplayTitle;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewMapBottom;
      View bottomMapView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMapView == null) {
        break missingId;
      }

      // The constructor takes bottomChildBinding, not the raw bottomChild view, and the root must
      // be a CoordinatorLayout for the cast to succeed.
      return new MapDisplayBinding((CoordinatorLayout) rootView, locationResetButton,
          currentLocationIcon, mapDisplayLayout, bottomLayout, bottomChildBinding, poiTopLayout,
          lineView, mapContainer, cancelText, finishText, titleText, bottomMapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
