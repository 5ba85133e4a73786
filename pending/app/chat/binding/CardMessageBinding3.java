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

/**
 * Holds the views of the card message layout, all looked up once in bind so callers can use the
 * public fields without further lookups.
 */
public final class CardMessageBinding3 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final IMCardMessageCellView cardMessageView;

  public final EasyRelativeLayout easyLayout;

  public final RelativeLayout relativeLayout;

  public final AppCompatImageView avatarView;

  public final IMImageView imageView;

  public final AppCompatTextView textView;

  public final AppCompatImageButton imageButton;

  public final IMChatSelectTransBoxView transBoxView;

  private CardMessageBinding3(ConstraintLayout rootView, LottieAnimationView animationView,
      IMCardMessageCellView cardMessageView, EasyRelativeLayout easyLayout,
      RelativeLayout relativeLayout, AppCompatImageView avatarView, IMImageView imageView,
      AppCompatTextView textView, AppCompatImageButton imageButton,
      IMChatSelectTransBoxView transBoxView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.cardMessageView = cardMessageView;
    this.easyLayout = easyLayout;
    this.relativeLayout = relativeLayout;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.textView = textView;
    this.imageButton = imageButton;
    this.transBoxView = transBoxView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false and added by hand afterwards, so bind
   * always receives the inflated root itself. Passing true with a null parent would throw at
   * addView.
   */
  public static CardMessageBinding3 createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.cardMessage;
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardMessageBinding3.bind(root);
  }

  public static CardMessageBinding3 bind(View rootView) {
    // Each lookup writes its id into __resId before it runs, so when a check fails the variable
    // still holds the id of the view that was missing.
    int __resId = ResourceIds.animationView;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, __resId);
    if (animationView != null) {
      __resId = ResourceIds.messageCellView;
      IMCardMessageCellView cardMessageView = ViewBindings.findChildViewById(rootView, __resId);
      if (cardMessageView != null) {
        __resId = ResourceIds.easyLayout;
        EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, __resId);
        if (easyLayout != null) {
          __resId = ResourceIds.relativeLayout;
          RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, __resId);
          if (relativeLayout != null) {
            __resId = ResourceIds.avatarView;
            AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, __resId);
            if (avatarView != null) {
              __resId = ResourceIds.imageView;
              IMImageView imageView = ViewBindings.findChildViewById(rootView, __resId);
              if (imageView != null) {
                __resId = ResourceIds.textView;
                AppCompatTextView textView = ViewBindings.findChildViewById(rootView, __resId);
                if (textView != null) {
                  __resId = ResourceIds.imageButton;
                  AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, __resId);
                  if (imageButton != null) {
                    __resId = ResourceIds.transBoxView;
                    IMChatSelectTransBoxView transBoxView = ViewBindings.findChildViewById(rootView, __resId);
                    if (transBoxView != null) {
                      // The root is cast to ConstraintLayout without a check, so a layout with
                      // another root type throws ClassCastException here.
                      return new CardMessageBinding3((ConstraintLayout) rootView, animationView,
                          cardMessageView, easyLayout, relativeLayout, avatarView, imageView,
                          textView, imageButton, transBoxView);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; getResourceName turns the last id tried into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Gives a detached root with no parent, so the layout's root layout params are not resolved
   * against any parent.
   */
  public static CardMessageBinding3 inflate(LayoutInflater inflater) {
    return CardMessageBinding3.createView(inflater, null, false);
  }
}
