/*
 * Binds the layout of a received file-message row. inflate builds item_chat_file_received and
 * passes its root to bind. bind looks up seven child views by id and wraps them, with the root, in
 * one binding. Every one of these views is required: the first one not found stops the lookup with
 * a NullPointerException that names its id.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMFileMessageCellView;

import app.chat.res.R;
import app.chat.res.ResourceIds;

/**
 * Holds the views of a received file message row (FileMessageDelegate): the file cell, the sender's
 * avatar and name, and the multi-select box, its cover and the check view shown with them.
 */
public final class FileMessageCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IMFileMessageCellView cellView;

  @NonNull
  public final View checkBoxView;

  @NonNull
  public final RelativeLayout imMessageReceiveContainerViewBox;

  @NonNull
  public final IMImageView messageUserAvatarImg;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  @NonNull
  public final AppCompatImageButton multiCheckBox;

  @NonNull
  public final IMChatSelectTransBoxView multiCheckCover;

  private FileMessageCellBinding(@NonNull ConstraintLayout rootView, @NonNull IMFileMessageCellView cellView,
      @NonNull View checkBoxView, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
      @NonNull IMImageView messageUserAvatarImg, @NonNull AppCompatTextView messageUserNameTv,
      @NonNull AppCompatImageButton multiCheckBox, @NonNull IMChatSelectTransBoxView multiCheckCover) {
    this.rootView = rootView;
    this.cellView = cellView;
    this.checkBoxView = checkBoxView;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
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
  public static FileMessageCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent's layout params still apply.
    // attachToParent then adds it to the parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.item_chat_file_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageCellBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the shared throw below. The block
    // returns only when all seven views are found. For example, if placeholderView is missing, id
    // equals ResourceIds.placeholderView at the break, and the message names that resource.
    missingId: {
      // Lookups run in this order and stop at the first miss. A layout missing several views
      // therefore reports only the earliest one.
      id = ResourceIds.fileCellView;
      IMFileMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.placeholderView;
      View checkBoxView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxView == null) {
        break missingId;
      }

      id = ResourceIds.layout;
      RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
      if (imMessageReceiveContainerViewBox == null) {
        break missingId;
      }

      id = ResourceIds.image;
      IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatarImg == null) {
        break missingId;
      }

      id = ResourceIds.textSeconds;
      AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (messageUserNameTv == null) {
        break missingId;
      }

      id = ResourceIds.playView;
      AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.selectBox;
      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckCover == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new FileMessageCellBinding((ConstraintLayout) rootView, cellView, checkBoxView,
          imMessageReceiveContainerViewBox, messageUserAvatarImg, messageUserNameTv, multiCheckBox, multiCheckCover);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
