/*
 * Binds the second card-message cell layout, which adds a divider-id view and a bottom spacer to
 * the card-message set. inflate calls createView, which inflates LayoutIds.cardV2Message and
 * passes the root to bind. bind looks up eleven views in a fixed order, each nested in the success
 * of the one before. It builds the instance only when all eleven are present, and otherwise throws
 * with the name of the first id not found. The root must be a ConstraintLayout.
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

import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMCardV2MessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardV2MessageBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final IMCardV2MessageCellView cellView;

  /**
   * Holds the view found under ResourceIds.divider; the constructor stores its divider argument
   * here.
   */
  public final View checkBoxView;

  public final EasyRelativeLayout easyLayout;

  /**
   * Resolved from ResourceIds.relativeLayout, not from an id matching this field name.
   */
  public final RelativeLayout imMessageReceiveContainerViewBox;

  public final AppCompatImageView avatarView;

  /**
   * Resolved from ResourceIds.imageView, separate from avatarView, which uses
   * ResourceIds.avatarView.
   */
  public final IMImageView messageUserAvatarImg;

  public final AppCompatTextView messageUserNameTv;

  public final AppCompatImageButton multiCheckBox;

  public final IMChatSelectTransBoxView multiCheckCover;

  /**
   * Resolved from ResourceIds.bottomSpacer, which is the last id checked in bind.
   */
  public final View bottomSpacer;

  private CardV2MessageBinding2(ConstraintLayout rootView, LottieAnimationView animationView,
      IMCardV2MessageCellView cellView, View divider, EasyRelativeLayout easyLayout,
      RelativeLayout imMessageReceiveContainerViewBox, AppCompatImageView avatarView, IMImageView messageUserAvatarImg,
      AppCompatTextView messageUserNameTv, AppCompatImageButton multiCheckBox,
      IMChatSelectTransBoxView multiCheckCover, View bottomSpacer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cellView = cellView;
    // The parameter and field names differ: the view bound from ResourceIds.divider ends up in
    // checkBoxView.
    this.checkBoxView = divider;
    this.easyLayout = easyLayout;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.avatarView = avatarView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
    this.bottomSpacer = bottomSpacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardV2MessageBinding2 createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.cardV2Message;
    // Inflating without attaching returns the layout's own root, which bind needs. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardV2MessageBinding2.bind(root);
  }

  public static CardV2MessageBinding2 bind(View rootView) {
    // __resId is reassigned before each search so that, on any failure, it still holds the id that
    // was not found. The order of the steps is also the order in which missing views are reported.
    int __resId = ResourceIds.animationView;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, __resId);
    if (animationView != null) {
      __resId = ResourceIds.messageCellView;
      // The shared id ResourceIds.messageCellView is read here as an IMCardV2MessageCellView. The
      // generic lookup casts on assignment, so a different cell class under that id throws
      // ClassCastException instead.
      IMCardV2MessageCellView cellView = ViewBindings.findChildViewById(rootView, __resId);
      if (cellView != null) {
        // Checked third, so a missing divider is reported before any of easyLayout through
        // bottomSpacer are searched.
        __resId = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, __resId);
        if (divider != null) {
          __resId = ResourceIds.easyLayout;
          EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, __resId);
          if (easyLayout != null) {
            __resId = ResourceIds.relativeLayout;
            RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, __resId);
            if (imMessageReceiveContainerViewBox != null) {
              __resId = ResourceIds.avatarView;
              AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, __resId);
              if (avatarView != null) {
                __resId = ResourceIds.imageView;
                IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, __resId);
                if (messageUserAvatarImg != null) {
                  __resId = ResourceIds.textView;
                  AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, __resId);
                  if (messageUserNameTv != null) {
                    __resId = ResourceIds.imageButton;
                    AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, __resId);
                    if (multiCheckBox != null) {
                      __resId = ResourceIds.transBoxView;
                      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, __resId);
                      if (multiCheckCover != null) {
                        __resId = ResourceIds.bottomSpacer;
                        View bottomSpacer = ViewBindings.findChildViewById(rootView, __resId);
                        if (bottomSpacer != null) {
                          // The root is cast only after all eleven views are found; a root of
                          // another type fails here with ClassCastException.
                          return new CardV2MessageBinding2((ConstraintLayout) rootView, animationView,
                              cellView, divider, easyLayout, imMessageReceiveContainerViewBox, avatarView,
                              messageUserAvatarImg, messageUserNameTv, multiCheckBox, multiCheckCover, bottomSpacer);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if everything through multiCheckCover is found but bottomSpacer is not, __resId
    // equals ResourceIds.bottomSpacer and the message names that id.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardV2MessageBinding2 inflate(LayoutInflater inflater) {
    // A null parent leaves the view detached and without parent LayoutParams.
    return CardV2MessageBinding2.createView(inflater, null, false);
  }
}
