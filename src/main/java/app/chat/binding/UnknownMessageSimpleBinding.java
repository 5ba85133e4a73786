/*
 * Binds a chat-row layout with an IMUnKnownMessageCellView cell. It has the same fields and ids as
 * AtTextMessageSimpleBinding, but with a different cell type: nine typed child references and the
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind resolves the nine
 * ids in a fixed order and either builds the binding through the private constructor or throws,
 * naming the first id that is missing.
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
import com.im.sdk.view.message1.cellview.IMUnKnownMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class UnknownMessageSimpleBinding implements ViewBinding {
  /**
   * Returned by getRoot; private, so callers reach the root only through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton multiCheckBox;

  @NonNull
  public final EasyRelativeLayout easyLayout;

  @NonNull
  public final AppCompatImageView iconView;

  /**
   * Resolved from the iconWarning id.
   */
  @NonNull
  public final IMImageView messageUserAvatarImg;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RelativeLayout imMessageReceiveContainerViewBox;

  @NonNull
  public final IMChatSelectTransBoxView multiCheckCover;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  /**
   * Resolved from the cellView id and typed as IMUnKnownMessageCellView.
   */
  @NonNull
  public final IMUnKnownMessageCellView cellView;

  /**
   * Called only by bind after all nine lookups return views, so no argument is null; each is
   * stored in the field of the same name.
   */
  private UnknownMessageSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton multiCheckBox, @NonNull EasyRelativeLayout easyLayout,
      @NonNull AppCompatImageView iconView, @NonNull IMImageView messageUserAvatarImg,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
      @NonNull IMChatSelectTransBoxView multiCheckCover, @NonNull AppCompatTextView messageUserNameTv,
      @NonNull IMUnKnownMessageCellView cellView) {
    this.rootView = rootView;
    this.multiCheckBox = multiCheckBox;
    this.easyLayout = easyLayout;
    this.iconView = iconView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.lottieView = lottieView;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.multiCheckCover = multiCheckCover;
    this.messageUserNameTv = messageUserNameTv;
    this.cellView = cellView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent here: the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static UnknownMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnknownMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, while a non-null parent still supplies layout
    // params; attaching happens below if requested.
    View root = inflater.inflate(LayoutIds.unknownMessageSimple, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind reads an existing tree without inflating; rootView must hold all nine ids.
   */
  @NonNull
  public static UnknownMessageSimpleBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so that after a break the throw reports that exact
    // id.
    int id;
    // Breaking out skips the return and goes to the throw; when several ids are missing, the
    // earliest in this order is the one named, lottieView first.
    missingId: {
      id = ResourceIds.lottieView;
      // findChildViewById returns null when rootView is not a ViewGroup or no descendant has the
      // id; a wrongly typed match fails with ClassCastException on assignment.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.cellView;
      IMUnKnownMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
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

      // Unchecked cast of the root: a non-ConstraintLayout rootView throws ClassCastException here
      // despite every id being found.
      return new UnknownMessageSimpleBinding((ConstraintLayout) rootView, multiCheckBox, easyLayout,
          iconView, messageUserAvatarImg, lottieView, imMessageReceiveContainerViewBox, multiCheckCover, messageUserNameTv, cellView);
    }
    // The numeric id is turned into its resource name for the message; getResourceName throws
    // NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
