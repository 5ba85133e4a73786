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

/**
 * Binds the simple at-text layout; compared with the item layout it has no placeholderView and no
 * tansBox.
 */
public final class AtTextMessageSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton button;

  @NonNull
  public final EasyRelativeLayout easyLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final IMImageView iconWarning;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final IMChatSelectTransBoxView selectTransBox;

  @NonNull
  public final IMAtTextMessageCellView textAt;

  @NonNull
  public final AppCompatTextView textName;

  private AtTextMessageSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button, @NonNull EasyRelativeLayout easyLayout,
      @NonNull AppCompatImageView iconView, @NonNull IMImageView iconWarning,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout relativeLayout,
      @NonNull IMChatSelectTransBoxView selectTransBox,
      @NonNull IMAtTextMessageCellView textAt, @NonNull AppCompatTextView textName) {
    this.rootView = rootView;
    this.button = button;
    this.easyLayout = easyLayout;
    this.iconView = iconView;
    this.iconWarning = iconWarning;
    this.lottieView = lottieView;
    this.relativeLayout = relativeLayout;
    this.selectTransBox = selectTransBox;
    this.textAt = textAt;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtTextMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtTextMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent supplies layout params; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.atTextMessageSimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed child under rootView and a ConstraintLayout root; the first missing
   * child raises a NullPointerException naming its resource.
   */
  @NonNull
  public static AtTextMessageSimpleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path below always reports the view that
    // failed.
    missingId: {
      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Uses the shared cellView ID for the at-text cell.
      id = ResourceIds.cellView;
      IMAtTextMessageCellView textAt = ViewBindings.findChildViewById(rootView, id);
      if (textAt == null) {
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

      id = ResourceIds.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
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

      return new AtTextMessageSimpleBinding((ConstraintLayout) rootView, button, easyLayout,
          iconView, iconWarning, lottieView, relativeLayout, selectTransBox, textAt, textName);
    }
    // Builds the exception message from the resource name of the last ID tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
