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
 * Binds the at-text message item layout, holding each child view as a non-null field so callers
 * never look views up by ID again.
 */
public final class AtTextMessageItemBinding implements ViewBinding {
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
  public final View placeholderView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final IMChatSelectTransBoxView selectTransBox;

  @NonNull
  public final View tansBox;

  @NonNull
  public final IMAtTextMessageCellView textAt;

  @NonNull
  public final AppCompatTextView textName;

  private AtTextMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton button, @NonNull EasyRelativeLayout easyLayout,
      @NonNull AppCompatImageView iconView, @NonNull IMImageView iconWarning,
      @NonNull LottieAnimationView lottieView, @NonNull View placeholderView,
      @NonNull RelativeLayout relativeLayout,
      @NonNull IMChatSelectTransBoxView selectTransBox, @NonNull View tansBox,
      @NonNull IMAtTextMessageCellView textAt, @NonNull AppCompatTextView textName) {
    this.rootView = rootView;
    this.button = button;
    this.easyLayout = easyLayout;
    this.iconView = iconView;
    this.iconWarning = iconWarning;
    this.lottieView = lottieView;
    this.placeholderView = placeholderView;
    this.relativeLayout = relativeLayout;
    this.selectTransBox = selectTransBox;
    this.tansBox = tansBox;
    this.textAt = textAt;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtTextMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtTextMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the parent supply layout params
    // while the view stays unattached until addView below.
    View root = inflater.inflate(LayoutIds.atTextMessageItem, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; the one-argument
    // overload always passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child under rootView and fails fast if any is missing; rootView itself
   * must be a ConstraintLayout or the cast below throws ClassCastException.
   */
  @NonNull
  public static AtTextMessageItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Any failed lookup breaks out of this block to the error path below, skipping the constructor
    // call.
    missingId: {
      id = ResourceIds.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // The at-text cell is looked up under the shared cellView ID, not an ID named after the
      // field.
      id = ResourceIds.cellView;
      IMAtTextMessageCellView textAt = ViewBindings.findChildViewById(rootView, id);
      if (textAt == null) {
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

      id = ResourceIds.tansBox;
      View tansBox = ViewBindings.findChildViewById(rootView, id);
      if (tansBox == null) {
        break missingId;
      }

      return new AtTextMessageItemBinding((ConstraintLayout) rootView, button, easyLayout, iconView,
          iconWarning, lottieView, placeholderView, relativeLayout, selectTransBox, tansBox, textAt,
          textName);
    }
    // Turns the numeric ID into its resource name so the exception names the view missing from the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
