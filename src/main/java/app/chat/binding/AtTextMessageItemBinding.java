/*
 * Wraps one inflated chat-row layout as an androidx ViewBinding, holding typed references to
 * eleven of its child views plus the ConstraintLayout root. Callers either use inflate, which
 * inflates the layout and hands the result to bind, or call bind directly on a view they already
 * hold. bind resolves every required id in a fixed order. It then either builds the binding
 * through the private constructor or throws, naming the first id it could not find. All fields are
 * final and set once, so a binding stays tied to the views it was built from.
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
import com.im.sdk.view.message1.cellview.IMAtTextMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class AtTextMessageItemBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is private, so callers reach it only through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton multiCheckBox;

  @NonNull
  public final EasyRelativeLayout easyLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final IMImageView messageUserAvatarImg;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Filled from the view with the placeholderView id, not from an id named after this field.
   */
  @NonNull
  public final View checkBoxView;

  @NonNull
  public final RelativeLayout imMessageReceiveContainerViewBox;

  @NonNull
  public final IMChatSelectTransBoxView multiCheckCover;

  @NonNull
  public final View tansBox;

  @NonNull
  public final IMAtTextMessageCellView cellView;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  /**
   * Only reached from bind after all eleven lookups succeed, so every argument is non-null; each
   * is stored unchanged, with placeholderView landing in checkBoxView.
   */
  private AtTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton multiCheckBox, @NonNull EasyRelativeLayout easyLayout,
      @NonNull AppCompatImageView iconView, @NonNull IMImageView messageUserAvatarImg,
      @NonNull LottieAnimationView lottieView, @NonNull View placeholderView,
      @NonNull RelativeLayout imMessageReceiveContainerViewBox,
      @NonNull IMChatSelectTransBoxView multiCheckCover, @NonNull View tansBox,
      @NonNull IMAtTextMessageCellView cellView, @NonNull AppCompatTextView messageUserNameTv) {
    this.rootView = rootView;
    this.multiCheckBox = multiCheckBox;
    this.easyLayout = easyLayout;
    this.iconView = iconView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.lottieView = lottieView;
    this.checkBoxView = placeholderView;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.multiCheckCover = multiCheckCover;
    this.tansBox = tansBox;
    this.cellView = cellView;
    this.messageUserNameTv = messageUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent-derived layout params and is not attached to
   * anything.
   */
  @NonNull
  public static AtTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params for the root; attaching, if wanted, happens on the next lines.
    View root = inflater.inflate(LayoutIds.atTextMessageItem, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind only reads an existing tree and never inflates, so rootView must already contain every id
   * looked up below.
   */
  @NonNull
  public static AtTextMessageItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; a failed lookup breaks out with id still set to it,
    // and the code after the block reports that id.
    int id;
    // Each break skips the return and falls through to the throw, so only the first missing id in
    // this order is reported: if both lottieView and cellView are absent, the message names
    // lottieView.
    missingId: {
      id = ResourceIds.lottieView;
      // ViewBindings.findChildViewById returns null when rootView is not a ViewGroup or no
      // descendant has the id; its generic result is cast to the variable's type, so a view of
      // another class under this id throws ClassCastException.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.cellView;
      IMAtTextMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ResourceIds.easyLayout;
      EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, id);
      if (easyLayout == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayout;
      RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
      if (imMessageReceiveContainerViewBox == null) {
        break missingId;
      }

      id = ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.iconWarning;
      // The avatar field is resolved from the iconWarning id.
      IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatarImg == null) {
        break missingId;
      }

      id = ResourceIds.textName;
      AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (messageUserNameTv == null) {
        break missingId;
      }

      id = ResourceIds.button;
      AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.selectTransBox;
      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckCover == null) {
        break missingId;
      }

      id = ResourceIds.tansBox;
      View tansBox = ViewBindings.findChildViewById(rootView, id);
      if (tansBox == null) {
        break missingId;
      }

      // The root is cast without a check, so a rootView that is not a ConstraintLayout throws
      // ClassCastException here, after every lookup has already passed.
      return new AtTextMessageItemBinding((ConstraintLayout) rootView, multiCheckBox, easyLayout, iconView,
          messageUserAvatarImg, lottieView, placeholderView, imMessageReceiveContainerViewBox, multiCheckCover, tansBox, cellView,
          messageUserNameTv);
    }
    // getResourceName turns the numeric id back into its full resource name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
