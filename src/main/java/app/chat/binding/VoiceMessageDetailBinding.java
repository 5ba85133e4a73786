/*
 * Gives typed access to the twelve views of a voice message row that adds left and right bottom
 * lines to the chrome the other voice binding reads. The root is a ConstraintLayout. inflate
 * optionally adds it to a parent after inflating with attachToRoot false. bind resolves eleven ids
 * and throws at the first that is absent. The lookup order differs slightly from the constructor
 * order, and some fields are named differently from their ids.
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

public final class VoiceMessageDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Read from the incomeAnimation id; it is the first lookup, so it is named if missing alongside
   * others.
   */
  public final LottieAnimationView incomeAnimation;

  /**
   * Read from the leftMsgBottomLine id and typed as a plain View.
   */
  public final View checkBoxView;

  public final IMVoiceMessageCellView cellView;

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
   * The only field that comes from a right-side id; it is looked up last.
   */
  public final View rightMsgBottomLine;

  /**
   * The third parameter is leftMsgBottomLine and the fourth is cellView, while bind looks up
   * cellView second and leftMsgBottomLine third.
   */
  private VoiceMessageDetailBinding(ConstraintLayout rootView,
      LottieAnimationView incomeAnimation, View leftMsgBottomLine,
      IMVoiceMessageCellView cellView, EasyRelativeLayout easyLayout,
      RelativeLayout imMessageReceiveContainerViewBox, AppCompatImageView leftMsgCellLayout2,
      IMImageView messageUserAvatarImg, AppCompatTextView messageUserNameTv,
      AppCompatImageButton multiCheckBox, IMChatSelectTransBoxView multiCheckCover,
      View rightMsgBottomLine) {
    this.rootView = rootView;
    this.incomeAnimation = incomeAnimation;
    this.checkBoxView = leftMsgBottomLine;
    this.cellView = cellView;
    this.easyLayout = easyLayout;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.leftMsgCellLayout2 = leftMsgCellLayout2;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.messageUserNameTv = messageUserNameTv;
    this.multiCheckBox = multiCheckBox;
    this.multiCheckCover = multiCheckCover;
    this.rightMsgBottomLine = rightMsgBottomLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root is not attached and gets no parent layout params.
   */
  public static VoiceMessageDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VoiceMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(LayoutIds.voiceMessageDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoiceMessageDetailBinding bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ResourceIds.incomeAnimation;
      LottieAnimationView incomeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (incomeAnimation == null) {
        break missingId;
      }

      // Checked before leftMsgBottomLine, so if both ids are absent the message names
      // msgCellLayout.
      id = ResourceIds.msgCellLayout;
      IMVoiceMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgBottomLine;
      // A plain View type, so any widget under leftMsgBottomLine satisfies the lookup.
      View leftMsgBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgBottomLine == null) {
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

      id = ResourceIds.rightMsgBottomLine;
      // The last check; a layout lacking only rightMsgBottomLine gets past the ten earlier lookups
      // and then throws, naming it.
      View rightMsgBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (rightMsgBottomLine == null) {
        break missingId;
      }

      // The root cast happens only after all eleven lookups succeed and throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new VoiceMessageDetailBinding((ConstraintLayout) rootView, incomeAnimation,
          leftMsgBottomLine, cellView, easyLayout, imMessageReceiveContainerViewBox,
          leftMsgCellLayout2, messageUserAvatarImg, messageUserNameTv, multiCheckBox,
          multiCheckCover, rightMsgBottomLine);
    }
    // id still holds the failed lookup because each break leaves the block right after its
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
