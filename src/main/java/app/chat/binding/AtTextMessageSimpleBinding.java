/*
 * Binds a chat-row layout that has the same views as AtTextMessageItemBinding except the
 * placeholderView and tansBox children. It exposes nine typed child references and the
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
import com.im.sdk.view.message1.cellview.IMAtTextMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class AtTextMessageSimpleBinding implements ViewBinding {
  /**
   * Private and returned as is by getRoot, so getRoot always gives the view bind received.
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
   * Resolved from the iconWarning id, not from an avatar-named id.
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
  public final IMAtTextMessageCellView cellView;

  @NonNull
  public final AppCompatTextView messageUserNameTv;

  /**
   * Only called by bind once all nine lookups have returned non-null views; each argument is
   * stored as is in the field of the same name.
   */
  private AtTextMessageSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton multiCheckBox, @NonNull EasyRelativeLayout easyLayout,
      @NonNull AppCompatImageView iconView, @NonNull IMImageView messageUserAvatarImg,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout imMessageReceiveContainerViewBox,
      @NonNull IMChatSelectTransBoxView multiCheckCover,
      @NonNull IMAtTextMessageCellView cellView, @NonNull AppCompatTextView messageUserNameTv) {
    this.rootView = rootView;
    this.multiCheckBox = multiCheckBox;
    this.easyLayout = easyLayout;
    this.iconView = iconView;
    this.messageUserAvatarImg = messageUserAvatarImg;
    this.lottieView = lottieView;
    this.imMessageReceiveContainerViewBox = imMessageReceiveContainerViewBox;
    this.multiCheckCover = multiCheckCover;
    this.cellView = cellView;
    this.messageUserNameTv = messageUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static AtTextMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtTextMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here, so a non-null parent only supplies layout params; the root
    // is attached on the next lines if asked.
    View root = inflater.inflate(LayoutIds.atTextMessageSimple, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind never inflates; rootView must already hold every required id, or the call throws.
   */
  @NonNull
  public static AtTextMessageSimpleBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that, after a break, the throw below can report which one
    // failed.
    int id;
    // A break from any check jumps past the return to the throw; with several ids missing, only
    // the first in lookup order is named, e.g. lottieView before cellView.
    missingId: {
      id = ResourceIds.lottieView;
      // findChildViewById searches rootView's descendants and returns null when none has the id; a
      // match of the wrong class throws ClassCastException on assignment.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.cellView;
      IMAtTextMessageCellView cellView = ViewBindings.findChildViewById(rootView, id);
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

      // Unchecked cast: a non-ConstraintLayout rootView fails with ClassCastException even after
      // every id was found.
      return new AtTextMessageSimpleBinding((ConstraintLayout) rootView, multiCheckBox, easyLayout,
          iconView, messageUserAvatarImg, lottieView, imMessageReceiveContainerViewBox, multiCheckCover, cellView, messageUserNameTv);
    }
    // The numeric id is turned into its resource name for the message; an id unknown to these
    // resources makes getResourceName throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
