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
import com.im.sdk.view.message1.cellview.IMUnKnownMessageCellView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

/**
 * Binds the simple unknown-message layout; unlike the unknown item layout it has an iconView and
 * lacks placeholderView and tansBox.
 */
public final class UnknownMessageSimpleBinding implements ViewBinding {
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
  public final AppCompatTextView textName;

  @NonNull
  public final IMUnKnownMessageCellView textUnknown;

  private UnknownMessageSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button, @NonNull EasyRelativeLayout easyLayout,
      @NonNull AppCompatImageView iconView, @NonNull IMImageView iconWarning,
      @NonNull LottieAnimationView lottieView, @NonNull RelativeLayout relativeLayout,
      @NonNull IMChatSelectTransBoxView selectTransBox, @NonNull AppCompatTextView textName,
      @NonNull IMUnKnownMessageCellView textUnknown) {
    this.rootView = rootView;
    this.button = button;
    this.easyLayout = easyLayout;
    this.iconView = iconView;
    this.iconWarning = iconWarning;
    this.lottieView = lottieView;
    this.relativeLayout = relativeLayout;
    this.selectTransBox = selectTransBox;
    this.textName = textName;
    this.textUnknown = textUnknown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnknownMessageSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; passing attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(LayoutIds.unknownMessageSimple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires each listed child and a ConstraintLayout root; a missing child ends binding with a
   * NullPointerException naming it.
   */
  @NonNull
  public static UnknownMessageSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here so only the constructor call is skipped and id names the
    // missing view.
    missingId: {
      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The unknown cell shares the cellView ID used by the other message cell layouts.
      id = ResourceIds.cellView;
      IMUnKnownMessageCellView textUnknown = ViewBindings.findChildViewById(rootView, id);
      if (textUnknown == null) {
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

      return new UnknownMessageSimpleBinding((ConstraintLayout) rootView, button, easyLayout,
          iconView, iconWarning, lottieView, relativeLayout, selectTransBox, textName, textUnknown);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
