/*
 * Collects typed references to the parts of a red packet message row: the cell view, its
 * container, an animation, icon and background images, a title text, a button and a selection
 * overlay. inflate loads LayoutIds.redPacket, optionally attaches the result to parent, and hands
 * the root to bind, which can also be used on its own. bind searches nine IDs in order and throws
 * on the first that is absent, reporting its resource name. Several fields are named differently
 * from the IDs that fill them, so the ID used in bind, not the field name, tells which view a
 * field holds.
 */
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

public final class RedPacketBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the bgImage ID.
   */
  public final IMImageView messageUserAvatarImg;

  /**
   * Filled from the detailLayout ID.
   */
  public final RelativeLayout imMessageReceiveContainerViewBox;

  public final AppCompatImageView iconImage;

  public final LottieAnimationView lottieView;

  /**
   * Filled from the redPacketView ID.
   */
  public final IMRedPacketMessageCellView cellView;

  public final EasyRelativeLayout redPacketContainer;

  /**
   * Filled from the selectTransBox ID.
   */
  public final IMChatSelectTransBoxView multiCheckCover;

  /**
   * Filled from the actionButton ID.
   */
  public final AppCompatImageButton multiCheckBox;

  /**
   * Filled from the titleText ID.
   */
  public final AppCompatTextView messageUserNameTv;

  private RedPacketBinding(ConstraintLayout rootView, IMImageView messageUserAvatarImg,
      RelativeLayout imMessageReceiveContainerViewBox, AppCompatImageView iconImage, LottieAnimationView lottieView,
      IMRedPacketMessageCellView cellView, EasyRelativeLayout redPacketContainer,
      IMChatSelectTransBoxView multiCheckCover, AppCompatImageButton multiCheckBox,
      AppCompatTextView messageUserNameTv) {
    this.rootView = rootView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.iconImage = iconImage;
    this.lottieView = lottieView;
    this.cellView = cellView;
    this.redPacketContainer = redPacketContainer;
    this.multiCheckCover = multiCheckCover;
    this.multiCheckBox = multiCheckBox;
    this.messageUserNameTv = messageUserNameTv;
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
    // The inflater uses parent only for layout params; the root is attached by addView, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.redPacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RedPacketBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // Lookups run from the animation through to the selection overlay; that order, not the field
    // order, decides which missing ID is named.
    missingId: {
      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.redPacketView;
      IMRedPacketMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.redPacketContainer;
      EasyRelativeLayout redPacketContainer = ViewBindings.findChildViewById(rootView, id);
      if (redPacketContainer == null) {
        break missingId;
      }

      id = ResourceIds.detailLayout;
      RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
      if (imMessageReceiveContainerViewBox == null) {
        break missingId;
      }

      id = ResourceIds.iconImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.bgImage;
      IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatarImg == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (messageUserNameTv == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.selectTransBox;
      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckCover == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException, but
      // only after all nine children were found.
      return new RedPacketBinding((ConstraintLayout) rootView, messageUserAvatarImg, imMessageReceiveContainerViewBox, iconImage,
          lottieView, cellView, redPacketContainer, multiCheckCover, multiCheckBox, messageUserNameTv);
    }
    // getResourceName converts the last ID tried into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
