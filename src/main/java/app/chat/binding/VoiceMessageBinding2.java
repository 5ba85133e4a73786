/*
 * Gives typed access to the ten views of a received voice message row, rooted at a
 * ConstraintLayout. It reads the same ids as the virtual currency transfer binding, but expects an
 * IMVoiceMessageCellView under msgCellLayout. inflate either returns a detached tree or adds the
 * root to a parent after inflating with attachToRoot false. bind resolves nine ids in constructor
 * order and throws at the first that is absent, naming it.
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
import com.im.sdk.view.message1.cellview.IMVoiceMessageCellView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class VoiceMessageBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Read from the incomeAnimation id, not from an id named leftMsgCell.
   */
  public final LottieAnimationView leftMsgCell;

  public final IMVoiceMessageCellView cellView;

  /**
   * Read from the leftMsgCellLayout0 id.
   */
  public final EasyRelativeLayout easyLayout;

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

  private VoiceMessageBinding2(ConstraintLayout rootView, LottieAnimationView leftMsgCell,
      IMVoiceMessageCellView cellView, EasyRelativeLayout easyLayout,
      RelativeLayout imMessageReceiveContainerViewBox, AppCompatImageView leftMsgCellLayout2,
      IMImageView messageUserAvatarImg, AppCompatTextView messageUserNameTv,
      AppCompatImageButton multiCheckBox, IMChatSelectTransBoxView multiCheckCover) {
    this.rootView = rootView;
    this.leftMsgCell = leftMsgCell;
    this.cellView = cellView;
    this.easyLayout = easyLayout;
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

  public static VoiceMessageBinding2 inflate(LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  public static VoiceMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the result is the layout root bind needs. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(LayoutIds.voiceMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoiceMessageBinding2 bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.incomeAnimation;
      LottieAnimationView leftMsgCell = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCell == null) {
        break missingId;
      }

      id = ResourceIds.msgCellLayout;
      // The same msgCellLayout id serves several bindings; here the view must be an
      // IMVoiceMessageCellView, or the assignment throws ClassCastException.
      IMVoiceMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout0;
      EasyRelativeLayout easyLayout = ViewBindings.findChildViewById(rootView, id);
      if (easyLayout == null) {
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

      // The ConstraintLayout cast comes last, so a wrongly typed root surfaces as
      // ClassCastException only when every id is present.
      return new VoiceMessageBinding2((ConstraintLayout) rootView, leftMsgCell, cellView,
          easyLayout, imMessageReceiveContainerViewBox, leftMsgCellLayout2, messageUserAvatarImg,
          messageUserNameTv, multiCheckBox, multiCheckCover);
    }
    // Reached only after a break, so id is the first of the nine ids whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
