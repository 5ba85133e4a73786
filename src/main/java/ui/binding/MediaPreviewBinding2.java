/*
 * Gives typed access to the media preview screen: a preview frame, top and bottom boxes, a top
 * setting bar, close, save and more buttons, a show-original control and an indicator label.
 * inflate builds the screen and passes it to bind. bind finds nine children by id in a fixed order
 * and throws on the first one missing. The root is a StateToolBarConstraintLayout, exposed both
 * through getRoot and as the container field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.animationview.MediaPreviewDownTextView;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class MediaPreviewBinding2 implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton moreButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final ConstraintLayout bottomBox;

  @NonNull
  public final ConstraintLayout topBox;

  @NonNull
  public final FrameLayout mediaPreview;

  /**
   * Same object as rootView, taken from the cast in bind.
   */
  @NonNull
  public final StateToolBarConstraintLayout container;

  @NonNull
  public final MediaPreviewDownTextView showOriginButton;

  @NonNull
  public final ConstraintLayout topSettingBar;

  @NonNull
  public final BBAppCompatTextView indicatorText;

  private MediaPreviewBinding2(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull AppCompatImageButton moreButton, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView saveButton, @NonNull ConstraintLayout bottomBox,
      @NonNull ConstraintLayout topBox, @NonNull FrameLayout mediaPreview,
      @NonNull StateToolBarConstraintLayout container,
      @NonNull MediaPreviewDownTextView showOriginButton,
      @NonNull ConstraintLayout topSettingBar, @NonNull BBAppCompatTextView indicatorText) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.closeButton = closeButton;
    this.saveButton = saveButton;
    this.bottomBox = bottomBox;
    this.topBox = topBox;
    this.mediaPreview = mediaPreview;
    this.container = container;
    this.showOriginButton = showOriginButton;
    this.topSettingBar = topSettingBar;
    this.indicatorText = indicatorText;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, leaving the caller to place the root, for example as
   * an activity's content view.
   */
  @NonNull
  public static MediaPreviewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned for bind; attaching happens below
    // only when asked for, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_preview_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewBinding2 bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was absent.
    // Lookups after the first failure do not run.
    missingId: {
      id = R.id.btnMore;
      AppCompatImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.imgCloseButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imgSave;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.layoutBottomBox;
      ConstraintLayout bottomBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomBox == null) {
        break missingId;
      }

      id = R.id.layoutTopBox;
      ConstraintLayout topBox = ViewBindings.findChildViewById(rootView, id);
      if (topBox == null) {
        break missingId;
      }

      id = R.id.mediaPreview;
      FrameLayout mediaPreview = ViewBindings.findChildViewById(rootView, id);
      if (mediaPreview == null) {
        break missingId;
      }

      // The root is cast here, after six child lookups have succeeded. A root of another type
      // therefore fails with a ClassCastException only when those children exist, and a missing
      // one among them is reported first.
      StateToolBarConstraintLayout container = (StateToolBarConstraintLayout) rootView;

      id = R.id.showOriginBtn;
      MediaPreviewDownTextView showOriginButton = ViewBindings.findChildViewById(rootView, id);
      if (showOriginButton == null) {
        break missingId;
      }

      id = R.id.topSettingBar;
      ConstraintLayout topSettingBar = ViewBindings.findChildViewById(rootView, id);
      if (topSettingBar == null) {
        break missingId;
      }

      id = R.id.tvIndicator;
      BBAppCompatTextView indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      return new MediaPreviewBinding2((StateToolBarConstraintLayout) rootView, moreButton,
          closeButton, saveButton, bottomBox, topBox, mediaPreview, container, showOriginButton,
          topSettingBar, indicatorText);
    }
    // Example: if btnMore, imgCloseButton and imgSave are found but layoutBottomBox is not, id
    // holds R.id.layoutBottomBox, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
