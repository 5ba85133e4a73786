/*
 * Inflates or wraps the location message layout and holds its nine child views plus the
 * ConstraintLayout root as final fields. The inflate overloads inflate the layout and pass the
 * result to bind. bind looks up every child under the root in a fixed order and builds the holder
 * only when all are found. Several fields carry names unrelated to their ids:
 * imMessageReceiveContainerViewBox comes from actionLayout, messageUserNameTv from
 * locationTitleText, multiCheckBox from closeButton and multiCheckCover from selectBox.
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

public final class LocationMessageBinding implements ViewBinding {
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

  @NonNull
  public final IMChatSelectTransBoxView multiCheckCover;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  /**
   * Parameters come in a different order from the field declarations; bind passes them by
   * position, so the argument order at its call must match this list.
   */
  private LocationMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull IMLocationMessageCellView cellView,
      @NonNull EasyRelativeLayout mapContainer,
      @NonNull RelativeLayout imMessageReceiveContainerViewBox,
      @NonNull AppCompatImageView iconImage,
      @NonNull IMImageView messageUserAvatarImg,
      @NonNull AppCompatTextView messageUserNameTv,
      @NonNull AppCompatImageButton multiCheckBox,
      @NonNull IMChatSelectTransBoxView multiCheckCover) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cellView = cellView;
    this.mapContainer = mapContainer;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.iconImage = iconImage;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and the
    // caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; adding happens separately below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.locationMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // id is reassigned before each search, so a break leaves id naming the child that failed;
    // lookups stop at the first miss, and later children are not checked.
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

      id = ResourceIds.mapContainer;
      EasyRelativeLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = ResourceIds.actionLayout;
      // findChildViewById returns a generic type, so the RelativeLayout check happens at this
      // assignment; an id bound to another view type fails here with a ClassCastException.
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

      // Arguments follow the constructor's parameter order, not the field order.
      return new LocationMessageBinding((ConstraintLayout) rootView, animationView, cellView,
          mapContainer, imMessageReceiveContainerViewBox, iconImage, messageUserAvatarImg, messageUserNameTv, multiCheckBox, multiCheckCover);
    }
    // If id is not a known resource, getResourceName throws Resources.NotFoundException instead,
    // and the NullPointerException below is not reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
