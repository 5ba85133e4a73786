/*
 * Gives typed access to the ten views of a received virtual currency transfer message row, rooted
 * at a ConstraintLayout. The id set is the same one the voice bindings read, with only the cell's
 * type changing to the transfer cell. inflate optionally adds the root to a parent after inflating
 * with attachToRoot false. bind resolves nine ids in constructor order and throws at the first
 * missing one. Several fields use names that differ from their ids.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class VirtualCurrencyTransferMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView incomeAnimation;

  public final IMVirtualCurrencyTransferMessageCellView cellView;

  public final EasyRelativeLayout leftMsgCellLayout0;

  /**
   * Read from the leftMsgCellLayout1 id.
   */
  public final RelativeLayout imMessageReceiveContainerViewBox;

  public final AppCompatImageView leftMsgCellLayout2;

  /**
   * Read from the leftMsgCellTypeBG id.
   */
  public final IMImageView messageUserAvatarImg;

  /**
   * Read from the leftMsgCellTypeLabel id.
   */
  public final AppCompatTextView messageUserNameTv;

  /**
   * Read from the leftMsgCellTypePic id.
   */
  public final AppCompatImageButton multiCheckBox;

  /**
   * Read from the multiSelectButton id.
   */
  public final IMChatSelectTransBoxView multiCheckCover;

  /**
   * Receives the root already cast to ConstraintLayout by bind. All other arguments are non-null
   * lookups in the same order as the parameters.
   */
  private VirtualCurrencyTransferMessageBinding(ConstraintLayout rootView,
      LottieAnimationView incomeAnimation, IMVirtualCurrencyTransferMessageCellView cellView,
      EasyRelativeLayout leftMsgCellLayout0, RelativeLayout imMessageReceiveContainerViewBox,
      AppCompatImageView leftMsgCellLayout2, IMImageView messageUserAvatarImg,
      AppCompatTextView messageUserNameTv, AppCompatImageButton multiCheckBox,
      IMChatSelectTransBoxView multiCheckCover) {
    this.rootView = rootView;
    this.incomeAnimation = incomeAnimation;
    this.cellView = cellView;
    this.leftMsgCellLayout0 = leftMsgCellLayout0;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.leftMsgCellLayout2 = leftMsgCellLayout2;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VirtualCurrencyTransferMessageBinding inflate(LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static VirtualCurrencyTransferMessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the layout root that bind expects; adding it to parent
    // happens separately and requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.virtualCurrencyTransferMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VirtualCurrencyTransferMessageBinding bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.incomeAnimation;
      // The first lookup, so a layout missing several ids reports incomeAnimation if it is one of
      // them.
      LottieAnimationView incomeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (incomeAnimation == null) {
        break missingId;
      }

      // The id is the shared msgCellLayout, not a left-specific one; the field name
      // cellView differs from the id it reads.
      id = ResourceIds.msgCellLayout;
      IMVirtualCurrencyTransferMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout0;
      EasyRelativeLayout leftMsgCellLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellLayout0 == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout1;
      RelativeLayout imMessageReceiveContainerViewBox = ViewBindings.findChildViewById(rootView, id);
      if (imMessageReceiveContainerViewBox == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout2;
      AppCompatImageView leftMsgCellLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellTypeBG;
      // The declared type is IMImageView; whatever sits under leftMsgCellTypeBG must be that class
      // or the assignment throws ClassCastException.
      IMImageView messageUserAvatarImg = ViewBindings.findChildViewById(rootView, id);
      if (messageUserAvatarImg == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellTypeLabel;
      AppCompatTextView messageUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (messageUserNameTv == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellTypePic;
      AppCompatImageButton multiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckBox == null) {
        break missingId;
      }

      id = ResourceIds.multiSelectButton;
      IMChatSelectTransBoxView multiCheckCover = ViewBindings.findChildViewById(rootView, id);
      if (multiCheckCover == null) {
        break missingId;
      }

      // The cast runs only after all nine lookups pass; if the root is not a ConstraintLayout, it
      // throws ClassCastException instead of the missing-view error.
      return new VirtualCurrencyTransferMessageBinding((ConstraintLayout) rootView, incomeAnimation,
          cellView, leftMsgCellLayout0, imMessageReceiveContainerViewBox, leftMsgCellLayout2,
          messageUserAvatarImg, messageUserNameTv, multiCheckBox, multiCheckCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
