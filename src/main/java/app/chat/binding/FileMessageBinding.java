/*
 * Binds the item_chat_file_client layout: a ConstraintLayout root with nine required children.
 * They include an animation view, a file cell, an avatar image, a name label, a multi-select
 * button and its cover. inflate builds the tree and passes its root to bind, which looks up each
 * child by id and returns a holder only when all are present. Several fields are filled from ids
 * whose names differ from the field names. When renaming a field or an id, follow the lookup in
 * bind rather than the names.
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
import com.im.sdk.view.message1.cellview.IMFileMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class FileMessageBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final IMFileMessageCellView cellView;

  /**
   * Filled from the image id in bind.
   */
  @NonNull
  public final IMImageView messageUserAvatarImg;

  /**
   * Filled from the layout id in bind.
   */
  @NonNull
  public final RelativeLayout imMessageReceiveContainerViewBox;

  /**
   * An image button filled from the playView id.
   */
  @NonNull
  public final AppCompatImageButton multiCheckBox;

  @NonNull
  public final AppCompatImageView progressView;

  @NonNull
  public final EasyRelativeLayout relativeClient;

  @NonNull
  public final IMChatSelectTransBoxView multiCheckCover;

  /**
   * Filled from the textSeconds id, so text set through this field goes to whatever view carries
   * that id in the layout.
   */
  @NonNull
  public final AppCompatTextView messageUserNameTv;

  private FileMessageBinding(@NonNull ConstraintLayout rootView,
                             @NonNull LottieAnimationView animation,
                             @NonNull IMFileMessageCellView cellView, @NonNull IMImageView messageUserAvatarImg,
                             @NonNull RelativeLayout imMessageReceiveContainerViewBox, @NonNull AppCompatImageButton multiCheckBox,
                             @NonNull AppCompatImageView progressView,
                             @NonNull EasyRelativeLayout relativeClient,
                             @NonNull IMChatSelectTransBoxView multiCheckCover,
                             @NonNull AppCompatTextView messageUserNameTv) {
    this.rootView = rootView;
    this.animation = animation;
    this.cellView = cellView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.multiCheckBox = multiCheckBox;
    this.progressView = progressView;
    this.relativeClient = relativeClient;
    this.multiCheckCover = multiCheckCover;
    this.messageUserNameTv = messageUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching happens below and only when the flag is set.
    View root = inflater.inflate(LayoutIds.item_chat_file_client, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // animation is checked first, so its id is the one reported when it and later views are all
      // missing.
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, ResourceIds.animation);
      if (animation == null) {
        id = ResourceIds.animation;
        break missingId;
      }

      // The cell view is looked up under the fileCellView id.
      IMFileMessageCellView cellView = ViewBindings.findChildViewById(rootView, ResourceIds.fileCellView);
      if (cellView == null) {
        id = ResourceIds.fileCellView;
        break missingId;
      }

      // The field is named relativeClient, but it is looked up under the heightLayout id. Renaming
      // the id in the imMessageReceiveContainerViewBox must update this lookup, not the field.
      EasyRelativeLayout relativeClient = ViewBindings.findChildViewById(rootView, ResourceIds.heightLayout);
      if (relativeClient == null) {
        id = ResourceIds.heightLayout;
        break missingId;
      }

      // The generic layout id supplies the receive container box. Changing which view carries that
      // id in the layout changes what this field refers to.
      RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, ResourceIds.layout);
      if (imMessageReceiveContainerViewBox == null) {
        id = ResourceIds.layout;
        break missingId;
      }

      AppCompatImageView progressView = ViewBindings.findChildViewById(rootView, ResourceIds.progressView);
      if (progressView == null) {
        id = ResourceIds.progressView;
        break missingId;
      }

      // The avatar image comes from the image id.
      IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, ResourceIds.image);
      if (messageUserAvatarImg == null) {
        id = ResourceIds.image;
        break missingId;
      }

      // A text view stored as messageUserNameTv is taken from the textSeconds id.
      AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, ResourceIds.textSeconds);
      if (messageUserNameTv == null) {
        id = ResourceIds.textSeconds;
        break missingId;
      }

      // The view under the playView id must be an AppCompatImageButton, because it is stored in
      // multiCheckBox.
      AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, ResourceIds.playView);
      if (multiCheckBox == null) {
        id = ResourceIds.playView;
        break missingId;
      }

      // The cover is the last child checked, so it is reported only when every earlier lookup
      // succeeded.
      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, ResourceIds.selectBox);
      if (multiCheckCover == null) {
        id = ResourceIds.selectBox;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
      // are listed in constructor order, not lookup order.
      return new FileMessageBinding((ConstraintLayout) rootView, animation, cellView, messageUserAvatarImg, imMessageReceiveContainerViewBox,
          multiCheckBox, progressView, relativeClient, multiCheckCover, messageUserNameTv);
    }
    // id always holds the value set just before the break, and its resource name is added to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
