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

/**
 * Voice row binding; its animation field is named leftMsgCell but is read from the incomeAnimation
 * id.
 */
public final class VoiceMessageBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView leftMsgCell;

  public final IMVoiceMessageCellView leftMsgCellLayout;

  public final EasyRelativeLayout leftMsgCellLayout0;

  public final RelativeLayout leftMsgCellLayout1;

  public final AppCompatImageView leftMsgCellLayout2;

  public final IMImageView leftMsgCellTypeBG;

  public final AppCompatTextView leftMsgCellTypeLabel;

  public final AppCompatImageButton leftMsgCellTypePic;

  public final IMChatSelectTransBoxView multiSelectButton;

  private VoiceMessageBinding2(ConstraintLayout rootView, LottieAnimationView leftMsgCell,
      IMVoiceMessageCellView leftMsgCellLayout, EasyRelativeLayout leftMsgCellLayout0,
      RelativeLayout leftMsgCellLayout1, AppCompatImageView leftMsgCellLayout2,
      IMImageView leftMsgCellTypeBG, AppCompatTextView leftMsgCellTypeLabel,
      AppCompatImageButton leftMsgCellTypePic, IMChatSelectTransBoxView multiSelectButton) {
    this.rootView = rootView;
    this.leftMsgCell = leftMsgCell;
    this.leftMsgCellLayout = leftMsgCellLayout;
    this.leftMsgCellLayout0 = leftMsgCellLayout0;
    this.leftMsgCellLayout1 = leftMsgCellLayout1;
    this.leftMsgCellLayout2 = leftMsgCellLayout2;
    this.leftMsgCellTypeBG = leftMsgCellTypeBG;
    this.leftMsgCellTypeLabel = leftMsgCellTypeLabel;
    this.leftMsgCellTypePic = leftMsgCellTypePic;
    this.multiSelectButton = multiSelectButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VoiceMessageBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static VoiceMessageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; added to the parent only if asked, so true with a null parent throws.
    View root = inflater.inflate(LayoutIds.voiceMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine views, all required; the first missing id is reported and no partial binding is returned.
   */
  public static VoiceMessageBinding2 bind(View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      // The incomeAnimation id fills the field leftMsgCell, so renaming either side must keep this
      // pairing.
      id = ResourceIds.incomeAnimation;
      LottieAnimationView leftMsgCell = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCell == null) {
        break missingId;
      }

      id = ResourceIds.msgCellLayout;
      IMVoiceMessageCellView leftMsgCellLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellLayout == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout0;
      EasyRelativeLayout leftMsgCellLayout0 = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellLayout0 == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout1;
      RelativeLayout leftMsgCellLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellLayout1 == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellLayout2;
      AppCompatImageView leftMsgCellLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellTypeBG;
      IMImageView leftMsgCellTypeBG = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellTypeBG == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellTypeLabel;
      AppCompatTextView leftMsgCellTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellTypeLabel == null) {
        break missingId;
      }

      id = ResourceIds.leftMsgCellTypePic;
      AppCompatImageButton leftMsgCellTypePic = ViewBindings.findChildViewById(rootView, id);
      if (leftMsgCellTypePic == null) {
        break missingId;
      }

      id = ResourceIds.multiSelectButton;
      IMChatSelectTransBoxView multiSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a missing child is reported before a
      // wrong root type.
      return new VoiceMessageBinding2((ConstraintLayout) rootView, leftMsgCell, leftMsgCellLayout,
          leftMsgCellLayout0, leftMsgCellLayout1, leftMsgCellLayout2, leftMsgCellTypeBG,
          leftMsgCellTypeLabel, leftMsgCellTypePic, multiSelectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
