/*
 * Binds the virtual-currency transfer cell layout: the transfer cell, the animation, the avatar
 * and name views, the multi-select controls, and the divider and spacer views. inflate goes
 * through createView, which inflates LayoutIds.currencyTransfer and hands the root to bind. bind
 * resolves eleven views in a fixed nested order. It returns an instance only when all of them are
 * found, and otherwise reports the first missing id in a NullPointerException. The root must be a
 * ConstraintLayout, since it is cast when the instance is built.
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
import com.im.sdk.view.message1.cellview.IMVirtualCurrencyTransferMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurrencyTransferBinding implements ViewBinding {
  /**
   * The inflated root, required by bind to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  /**
   * Resolved from the shared id ResourceIds.messageCellView, so this layout must place an
   * IMVirtualCurrencyTransferMessageCellView under that id.
   */
  public final IMVirtualCurrencyTransferMessageCellView currencyTransferView;

  public final View divider;

  public final EasyRelativeLayout easyLayout;

  public final RelativeLayout relativeLayout;

  /**
   * avatarView and imageView come from two distinct ids, ResourceIds.avatarView and
   * ResourceIds.imageView.
   */
  public final AppCompatImageView avatarView;

  public final IMImageView imageView;

  public final AppCompatTextView textView;

  public final AppCompatImageButton imageButton;

  /**
   * The last two lookups, transBoxView and then bottomSpacer, are both required; neither is
   * optional.
   */
  public final IMChatSelectTransBoxView transBoxView;

  public final View bottomSpacer;

  private CurrencyTransferBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      IMVirtualCurrencyTransferMessageCellView currencyTransferView, View divider,
      EasyRelativeLayout easyLayout, RelativeLayout relativeLayout, AppCompatImageView avatarView,
      IMImageView imageView, AppCompatTextView textView, AppCompatImageButton imageButton,
      IMChatSelectTransBoxView transBoxView, View bottomSpacer) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.currencyTransferView = currencyTransferView;
    this.divider = divider;
    this.easyLayout = easyLayout;
    this.relativeLayout = relativeLayout;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.textView = textView;
    this.imageButton = imageButton;
    this.transBoxView = transBoxView;
    this.bottomSpacer = bottomSpacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CurrencyTransferBinding createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.currencyTransfer;
    // With attachToParent false, inflate returns the layout's own root, which bind needs; the
    // explicit addView then attaches it on request and requires a non-null parent.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CurrencyTransferBinding.bind(root);
  }

  public static CurrencyTransferBinding bind(View rootView) {
    // Each step writes the id into __resId before searching, so the failure path can name the view
    // that was missing. A missing view stops the chain, and later ids are not searched.
    int __resId = ResourceIds.animationView;
    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, __resId);
    if (animationView != null) {
      __resId = ResourceIds.messageCellView;
      // The generic lookup casts on assignment; a view of a different class under
      // ResourceIds.messageCellView throws ClassCastException here, not the missing-view message.
      IMVirtualCurrencyTransferMessageCellView currencyTransferView = ViewBindings.findChildViewById(rootView, __resId);
      if (currencyTransferView != null) {
        __resId = ResourceIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, __resId);
        if (divider != null) {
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
                        __resId = ResourceIds.bottomSpacer;
                        View bottomSpacer = ViewBindings.findChildViewById(rootView, __resId);
                        if (bottomSpacer != null) {
                          // The root is cast only after all eleven lookups succeed, so a root of
                          // the wrong type fails here with ClassCastException.
                          return new CurrencyTransferBinding((ConstraintLayout) rootView,
                              animationView, currencyTransferView, divider, easyLayout,
                              relativeLayout, avatarView, imageView, textView, imageButton,
                              transBoxView, bottomSpacer);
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
    // For example, if animationView and currencyTransferView are found but nothing has
    // ResourceIds.divider, __resId still equals ResourceIds.divider, the message names that id,
    // and the remaining eight ids are never searched.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CurrencyTransferBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the view detached and without parent LayoutParams.
    return CurrencyTransferBinding.createView(inflater, null, false);
  }
}
