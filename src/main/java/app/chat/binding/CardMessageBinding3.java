/*
 * Binds the card-message cell layout: the animation, the card cell, the avatar and name views, and
 * the multi-select button and cover. inflate calls createView, which inflates
 * LayoutIds.cardMessage and hands the root to bind. bind looks up nine views in a fixed order and
 * returns an instance only if all nine exist. The first missing id stops the chain and is reported
 * in a NullPointerException. The root must be a ConstraintLayout, because it is cast when the
 * instance is built.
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
import com.im.sdk.view.message1.cellview.IMCardMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardMessageBinding3 implements ViewBinding {
  /**
   * The inflated root, which bind requires to be a ConstraintLayout; getRoot returns it unchanged.
   */
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final IMCardMessageCellView cellView;

  public final EasyRelativeLayout easyLayout;

  /**
   * Resolved from ResourceIds.relativeLayout, so the field name and the id differ; code that
   * renames the id must update the lookup in bind.
   */
  public final RelativeLayout imMessageReceiveContainerViewBox;

  public final AppCompatImageView avatarView;

  /**
   * Resolved from ResourceIds.imageView. avatarView above uses the separate id
   * ResourceIds.avatarView.
   */
  public final IMImageView messageUserAvatarImg;

  public final AppCompatTextView messageUserNameTv;

  /**
   * Resolved from ResourceIds.imageButton; multiCheckCover is resolved from
   * ResourceIds.transBoxView.
   */
  public final AppCompatImageButton multiCheckBox;

  public final IMChatSelectTransBoxView multiCheckCover;

  private CardMessageBinding3(ConstraintLayout rootView, LottieAnimationView animationView,
      IMCardMessageCellView cellView, EasyRelativeLayout easyLayout,
      RelativeLayout imMessageReceiveContainerViewBox, AppCompatImageView avatarView, IMImageView messageUserAvatarImg,
      AppCompatTextView messageUserNameTv, AppCompatImageButton multiCheckBox,
      IMChatSelectTransBoxView multiCheckCover) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cellView = cellView;
    this.easyLayout = easyLayout;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.avatarView = avatarView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardMessageBinding3 createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.cardMessage;
    // inflate with attachToParent false returns the layout root rather than parent, which bind
    // needs; attaching happens only on request, and then parent must not be null.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardMessageBinding3.bind(root);
  }

  public static CardMessageBinding3 bind(View rootView) {
    int __resId = ResourceIds.animationView;
    // findChildViewById is generic, so the result is cast to the declared local type on
    // assignment. A view of another class under the same id fails with ClassCastException here
    // rather than with the missing-view message.
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, __resId);
    if (animationView != null) {
      // The cell is found under the shared id ResourceIds.messageCellView; this layout must put an
      // IMCardMessageCellView under it.
      __resId = ResourceIds.messageCellView;
      IMCardMessageCellView cellView = ViewBindings.findChildViewById(rootView, __resId);
      if (cellView != null) {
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
                      // The cast runs only after all nine lookups succeed, so a root of the wrong
                      // type fails here with ClassCastException, not with the message below.
                      return new CardMessageBinding3((ConstraintLayout) rootView, animationView,
                          cellView, easyLayout, imMessageReceiveContainerViewBox, avatarView, messageUserAvatarImg,
                          messageUserNameTv, multiCheckBox, multiCheckCover);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if the first four views exist but avatarView does not, __resId is
    // ResourceIds.avatarView when control gets here, so the message names that id and the last
    // four ids are never searched.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CardMessageBinding3 inflate(LayoutInflater inflater) {
    // Passes a null parent: the view stays detached and gets no parent LayoutParams.
    return CardMessageBinding3.createView(inflater, null, false);
  }
}
