/*
 * Inflates or wraps the selectable location message layout and holds its eleven child views and
 * the ConstraintLayout root as final fields. Control runs from either inflate overload into bind,
 * which searches the root for every id in a fixed order. bind constructs the holder only when all
 * are present; otherwise it throws a NullPointerException naming the first missing id. It needs
 * the same children as LocationMessageBinding plus the views under shadowView and footerView.
 */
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

public final class LocationMessageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final IMLocationMessageCellView cellView;

  @NonNull
  public final IMImageView messageUserAvatarImg;

  @NonNull
  public final RelativeLayout imMessageReceiveContainerViewBox;

  @NonNull
  public final EasyRelativeLayout mapContainer;

  @NonNull
  public final AppCompatImageButton multiCheckBox;

  /**
   * Holds the view found under ResourceIds.shadowView; the constructor stores its shadowView
   * parameter here.
   */
  @NonNull
  public final View checkBoxView;

  @NonNull
  public final IMChatSelectTransBoxView multiCheckCover;

  @NonNull
  public final View footerView;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  /**
   * This parameter list, not the field order, fixes the argument order used in bind; the third
   * argument ends up in checkBoxView.
   */
  private LocationMessageSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull IMLocationMessageCellView cellView,
      @NonNull View shadowView, @NonNull EasyRelativeLayout mapContainer,
      @NonNull RelativeLayout imMessageReceiveContainerViewBox, @NonNull AppCompatImageView iconImage,
      @NonNull IMImageView messageUserAvatarImg, @NonNull AppCompatTextView messageUserNameTv,
      @NonNull AppCompatImageButton multiCheckBox, @NonNull IMChatSelectTransBoxView multiCheckCover,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cellView = cellView;
    this.checkBoxView = shadowView;
    this.mapContainer = mapContainer;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.iconImage = iconImage;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMessageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMessageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching is done separately below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.locationMessageSelect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMessageSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // Lookups run in this order and stop at the first null, with id set before each search so the
    // error path knows which one failed; for example, a layout lacking only footerView passes ten
    // checks and reports ResourceIds.footerView.
    missingId: {
      id = ResourceIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ResourceIds.locationCell;
      IMLocationMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.shadowView;
      // This field is typed as a plain View, so any kind of view carrying this id satisfies the
      // lookup.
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
      RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
      if (imMessageReceiveContainerViewBox == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatarImg == null) {
        break missingId;
      }

      id = ResourceIds.locationTitleText;
      AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (messageUserNameTv == null) {
        break missingId;
      }

      id = ResourceIds.closeButton;
      AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.selectBox;
      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckCover == null) {
        break missingId;
      }

      id = ResourceIds.footerView;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast root becomes rootView without any lookup; a root that is not a ConstraintLayout
      // fails here with a ClassCastException, after all children were found.
      return new LocationMessageSelectBinding((ConstraintLayout) rootView, animationView,
          cellView, shadowView, mapContainer, imMessageReceiveContainerViewBox, iconImage, messageUserAvatarImg, messageUserNameTv,
          multiCheckBox, multiCheckCover, footerView);
    }
    // getResourceName returns the package:type/entry form of id, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
