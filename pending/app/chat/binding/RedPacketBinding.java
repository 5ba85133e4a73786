package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMRedPacketMessageCellView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the red packet layout; every field is required, and bind() fails on the first
 * one it cannot find.
 */
public final class RedPacketBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final IMImageView bgImage;

  public final RelativeLayout detailLayout;

  public final AppCompatImageView iconImage;

  public final LottieAnimationView lottieView;

  public final IMRedPacketMessageCellView redPacketView;

  public final EasyRelativeLayout redPacketContainer;

  public final IMChatSelectTransBoxView selectTransBox;

  public final AppCompatImageButton actionButton;

  public final AppCompatTextView titleText;

  private RedPacketBinding(ConstraintLayout rootView, IMImageView bgImage,
      RelativeLayout detailLayout, AppCompatImageView iconImage, LottieAnimationView lottieView,
      IMRedPacketMessageCellView redPacketView, EasyRelativeLayout redPacketContainer,
      IMChatSelectTransBoxView selectTransBox, AppCompatImageButton actionButton,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.detailLayout = detailLayout;
    this.iconImage = iconImage;
    this.lottieView = lottieView;
    this.redPacketView = redPacketView;
    this.redPacketContainer = redPacketContainer;
    this.selectTransBox = selectTransBox;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RedPacketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RedPacketBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the parent's layout params without
    // attaching the root during inflation.
    View root = inflater.inflate(LayoutIds.redPacket, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view in a fixed order and stops at the first miss, so the exception names that
   * ID only, even if later ones are also absent. rootView must be a ConstraintLayout for the cast
   * at the end.
   */
  public static RedPacketBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    missingId: {
      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.redPacketView;
      IMRedPacketMessageCellView redPacketView = ViewBindings.findChildViewById(rootView, id);
      if (redPacketView == null) {
        break missingId;
      }

      id = ResourceIds.redPacketContainer;
      EasyRelativeLayout redPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketContainer == null) {
        break missingId;
      }

      id = ResourceIds.detailLayout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.bgImage;
      IMImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      AppCompatImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.selectTransBox;
      IMChatSelectTransBoxView selectTransBox = ViewBindings.findChildViewById(rootView, id);
      if (selectTransBox == null) {
        break missingId;
      }

      return new RedPacketBinding((ConstraintLayout) rootView, bgImage, detailLayout, iconImage,
          lottieView, redPacketView, redPacketContainer, selectTransBox, actionButton, titleText);
    }
    // getResourceName throws if id is not a valid resource, which would replace the missing-view
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
