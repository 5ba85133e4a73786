/*
 * Binds the item_chat_file_down layout. Its ConstraintLayout root holds a file icon and label, a
 * download cell, size text and image, two state texts, an update view, a sending indicator, and
 * four plain views used as top, bottom and click areas. inflate builds the tree and hands its root
 * to bind. bind looks up thirteen children by id, reuses the root as viewMessage, and only then
 * builds the holder. Three constructor parameters are stored under other field names, so a field
 * is not always named after the id or parameter that fills it.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.downview.IMFileMessageDownCellView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.updateview.IMFileCellMessageUpdateView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class FileMessageDownBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final IMFileMessageDownCellView imageView;

  /**
   * Despite its name, this field is a text view, taken from the fileText id.
   */
  @NonNull
  public final AppCompatTextView layout;

  @NonNull
  public final AppCompatTextView size;

  @NonNull
  public final AppCompatImageView sizeImage;

  /**
   * Holds the text view found under the state id. The constructor copies its state parameter into
   * this field.
   */
  @NonNull
  public final AppCompatTextView retryMessageBtn1;

  /**
   * Holds the text view found under the stateText id.
   */
  @NonNull
  public final AppCompatTextView failTextView;

  @NonNull
  public final IMFileCellMessageUpdateView updateView;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewClick;

  /**
   * This is the root itself, not a child, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout viewMessage;

  /**
   * Holds the sending view found under the viewSending id.
   */
  @NonNull
  public final IMMessageSendingView imMessageStatusImg;

  @NonNull
  public final View viewTop;

  @NonNull
  public final View viewTopClick;

  /**
   * Parameter names follow the ids, but three fields do not: state goes to retryMessageBtn1,
   * stateText to failTextView, and viewSending to imMessageStatusImg.
   */
  private FileMessageDownBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
                                 @NonNull IMFileMessageDownCellView imageView,
                                 @NonNull AppCompatTextView layout, @NonNull AppCompatTextView size,
                                 @NonNull AppCompatImageView sizeImage,
                                 @NonNull AppCompatTextView state, @NonNull AppCompatTextView stateText,
                                 @NonNull IMFileCellMessageUpdateView updateView, @NonNull View viewBottom,
                                 @NonNull View viewClick,
                                 @NonNull ConstraintLayout viewMessage,
                                 @NonNull IMMessageSendingView viewSending, @NonNull View viewTop,
                                 @NonNull View viewTopClick) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageView = imageView;
    this.layout = layout;
    this.size = size;
    this.sizeImage = sizeImage;
    this.retryMessageBtn1 = state;
    this.failTextView = stateText;
    this.updateView = updateView;
    this.viewBottom = viewBottom;
    this.viewClick = viewClick;
    this.viewMessage = viewMessage;
    this.imMessageStatusImg = viewSending;
    this.viewTop = viewTop;
    this.viewTopClick = viewTopClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileMessageDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileMessageDownBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately below.
    View root = inflater.inflate(LayoutIds.item_chat_file_down, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileMessageDownBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, ResourceIds.fileIcon);
      if (icon == null) {
        id = ResourceIds.fileIcon;
        break missingId;
      }

      // The text view under the fileText id is stored in the field named layout.
      AppCompatTextView layout = ViewBindings.findChildViewById(rootView, ResourceIds.fileText);
      if (layout == null) {
        id = ResourceIds.fileText;
        break missingId;
      }

      IMFileMessageDownCellView imageView = ViewBindings.findChildViewById(rootView, ResourceIds.imageView);
      if (imageView == null) {
        id = ResourceIds.imageView;
        break missingId;
      }

      IMMessageSendingView viewSending = ViewBindings.findChildViewById(rootView, ResourceIds.viewSending);
      if (viewSending == null) {
        id = ResourceIds.viewSending;
        break missingId;
      }

      View viewClick = ViewBindings.findChildViewById(rootView, ResourceIds.viewClick);
      if (viewClick == null) {
        id = ResourceIds.viewClick;
        break missingId;
      }

      View viewTop = ViewBindings.findChildViewById(rootView, ResourceIds.viewTop);
      if (viewTop == null) {
        id = ResourceIds.viewTop;
        break missingId;
      }

      // This cast sits in the middle of the lookups. It needs no lookup and cannot be missing, but
      // if the root is another type it throws ClassCastException before the remaining lookups run.
      ConstraintLayout viewMessage = (ConstraintLayout) rootView;

      AppCompatTextView size = ViewBindings.findChildViewById(rootView, ResourceIds.size);
      if (size == null) {
        id = ResourceIds.size;
        break missingId;
      }

      AppCompatImageView sizeImage = ViewBindings.findChildViewById(rootView, ResourceIds.sizeImage);
      if (sizeImage == null) {
        id = ResourceIds.sizeImage;
        break missingId;
      }

      // state and stateText are both AppCompatTextView, so swapping them in the constructor call
      // would still compile. Keep each one in its own parameter slot.
      AppCompatTextView state = ViewBindings.findChildViewById(rootView, ResourceIds.state);
      if (state == null) {
        id = ResourceIds.state;
        break missingId;
      }

      View viewTopClick = ViewBindings.findChildViewById(rootView, ResourceIds.viewTopClick);
      if (viewTopClick == null) {
        id = ResourceIds.viewTopClick;
        break missingId;
      }

      View viewBottom = ViewBindings.findChildViewById(rootView, ResourceIds.viewBottom);
      if (viewBottom == null) {
        id = ResourceIds.viewBottom;
        break missingId;
      }

      AppCompatTextView stateText = ViewBindings.findChildViewById(rootView, ResourceIds.stateText);
      if (stateText == null) {
        id = ResourceIds.stateText;
        break missingId;
      }

      IMFileCellMessageUpdateView updateView = ViewBindings.findChildViewById(rootView, ResourceIds.updateView);
      if (updateView == null) {
        id = ResourceIds.updateView;
        break missingId;
      }

      // viewBottom, viewClick, viewTop and viewTopClick are all declared as plain View, so the
      // compiler cannot catch a misplaced one. Their positions must match the constructor
      // parameters exactly.
      return new FileMessageDownBinding((ConstraintLayout) rootView, icon, imageView, layout, size,
          sizeImage, state, stateText, updateView, viewBottom, viewClick, viewMessage, viewSending,
          viewTop, viewTopClick);
    }
    // id always holds the id set just before the break, and getResourceName turns it into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
