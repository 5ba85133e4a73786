package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMLocationMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

/**
 * Holds the views of the location message layout with its shadow and footer views; every field is
 * found once in bind and never reassigned, so a layout change must keep all these IDs present.
 */
public final class LocationMessageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final IMLocationMessageCellView locationCell;

  @NonNull
  public final IMImageView avatarImage;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final EasyRelativeLayout mapContainer;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final View shadowView;

  @NonNull
  public final IMChatSelectTransBoxView selectBox;

  @NonNull
  public final View footerView;

  @NonNull
  public final AppCompatTextView titleText;

  private LocationMessageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull IMLocationMessageCellView locationCell,
      @NonNull View shadowView, @NonNull EasyRelativeLayout mapContainer,
      @NonNull RelativeLayout actionLayout, @NonNull AppCompatImageView iconImage,
      @NonNull IMImageView avatarImage, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageButton closeButton, @NonNull IMChatSelectTransBoxView selectBox,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.locationCell = locationCell;
    this.shadowView = shadowView;
    this.mapContainer = mapContainer;
    this.actionLayout = actionLayout;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.selectBox = selectBox;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMessageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMessageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false so bind sees a detached root; the
    // parent is still passed so the root's layout params come from it.
    View root = inflater.inflate(LayoutIds.locationMessageSelect, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException even though the parameter is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMessageSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // Each lookup assigns id before searching, so on the first null the break leaves id holding
    // exactly the missing view's ID for the error below.
    missingId: {
      id = ResourceIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.locationCell;
      IMLocationMessageCellView locationCell = ViewBindings.findChildViewById(rootView, id);
      if (locationCell == null) {
        break missingId;
      }

      id = ResourceIds.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = ResourceIds.mapContainer;
      EasyRelativeLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ResourceIds.actionLayout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      IMImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // The title is looked up by the shared locationTitleText ID, the same one
      // LocationMessageBinding uses.
      id = ResourceIds.locationTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ResourceIds.selectBox;
      IMChatSelectTransBoxView selectBox = ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = ResourceIds.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // fails here with ClassCastException rather than the missing-view error.
      return new LocationMessageSelectBinding((ConstraintLayout) rootView, animationView,
          locationCell, shadowView, mapContainer, actionLayout, iconImage, avatarImage, titleText,
          closeButton, selectBox, footerView);
    }
    // Reached only through a break; getResourceName throws if the ID is unknown to these
    // resources, replacing the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
