/*
 * Wraps a chat-row layout whose cell is an IMUnKnownMessageCellView. It holds ten typed child
 * references and the ConstraintLayout root. inflate creates the layout and passes it to bind. bind
 * resolves the ids in a fixed order and builds the binding through the private constructor, or
 * throws naming the first missing id. Several fields are named differently from the ids they are
 * resolved from, so the constructor is where the mapping happens.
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

import com.airbnb.lottie.LottieAnimationView;
import com.github.easyview.EasyRelativeLayout;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMChatSelectTransBoxView;
import com.im.sdk.view.message1.cellview.IMUnKnownMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class UnknownMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton button;

  @NonNull
  public final EasyRelativeLayout easyLayout;

  /**
   * Resolved from the iconWarning id.
   */
  @NonNull
  public final IMImageView imageView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Resolved from the placeholderView id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final IMChatSelectTransBoxView selectTransBox;

  @NonNull
  public final View tansBox;

  /**
   * Resolved from the textName id.
   */
  @NonNull
  public final AppCompatTextView textView;

  /**
   * Resolved from the cellView id, with the result typed as IMUnKnownMessageCellView.
   */
  @NonNull
  public final IMUnKnownMessageCellView unknownCell;

  /**
   * Called only from bind with all ten views found; it maps iconWarning to imageView,
   * placeholderView to divider, textName to textView and textUnknown to unknownCell.
   */
  private UnknownMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button, @NonNull EasyRelativeLayout easyLayout,
      @NonNull IMImageView iconWarning, @NonNull LottieAnimationView lottieView,
      @NonNull View placeholderView, @NonNull RelativeLayout relativeLayout,
      @NonNull IMChatSelectTransBoxView selectTransBox, @NonNull View tansBox,
      @NonNull AppCompatTextView textName, @NonNull IMUnKnownMessageCellView textUnknown) {
    this.rootView = rootView;
    this.button = button;
    this.easyLayout = easyLayout;
    this.imageView = iconWarning;
    this.lottieView = lottieView;
    this.divider = placeholderView;
    this.relativeLayout = relativeLayout;
    this.selectTransBox = selectTransBox;
    this.tansBox = tansBox;
    this.textView = textName;
    this.unknownCell = textUnknown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no parent layout params and is left unattached.
   */
  @NonNull
  public static UnknownMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnknownMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here; when asked for, it is done by the addView call below
    // instead.
    View root = inflater.inflate(LayoutIds.unknownMessageItem, parent, false);
    // This path needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownMessageItemBinding bind(@NonNull View rootView) {
    // Records the id of each lookup in turn; a failed lookup leaves the failing id here for the
    // error message.
    int id;
    // Any break skips the return and reaches the throw, so with several ids missing, only the
    // earliest in this order is reported, e.g. lottieView ahead of cellView.
    missingId: {
      id = ResourceIds.lottieView;
      // findChildViewById searches rootView's descendants and returns null if none has the id; a
      // view of another class under the id throws ClassCastException on assignment.
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = ResourceIds.cellView;
      // The cellView id must hold an IMUnKnownMessageCellView here, or the assignment fails with
      // ClassCastException.
      IMUnKnownMessageCellView textUnknown = ViewBindings.findChildViewById(rootView, id);
      if (textUnknown == null) {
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
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.iconWarning;
      IMImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      id = ResourceIds.textName;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = ResourceIds.button;
      AppCompatImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.selectTransBox;
      IMChatSelectTransBoxView selectTransBox = ViewBindings.findChildViewById(rootView, id);
      if (selectTransBox == null) {
        break missingId;
      }

      id = ResourceIds.tansBox;
      View tansBox = ViewBindings.findChildViewById(rootView, id);
      if (tansBox == null) {
        break missingId;
      }

      // Unchecked root cast: a rootView that is not a ConstraintLayout throws ClassCastException
      // even after every lookup succeeded.
      return new UnknownMessageItemBinding((ConstraintLayout) rootView, button, easyLayout,
          iconWarning, lottieView, placeholderView, relativeLayout, selectTransBox, tansBox,
          textName, textUnknown);
    }
    // getResourceName gives the full name of the failed id, and throws NotFoundException if the id
    // is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
