/*
 * Binds the voice-message cell layout, a ConstraintLayout root with ten required children. The
 * inflate methods inflate without attaching, optionally add the view to a parent and hand it to
 * bind. bind resolves the children in a fixed order and throws on the first absent ID, so callers
 * get either a fully populated holder or an exception. Four fields are filled from IDs with other
 * names, so the ID rather than the field name identifies each view.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.view.downview.IMVoiceMessageDownCellView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.message.widget.IMVoiceTouchSeekBar;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the layout {@code LayoutIds.voiceMessageLayout}. */
public final class VoiceMessageBinding implements ViewBinding {
  /** The root view of this binding. */
  private final ConstraintLayout rootView;

  /**
   * Holds the view found under ResourceIds.sendingView.
   */
  public final IMMessageSendingView imMessageStatusImg;

  public final AppCompatTextView voiceLength;

  /**
   * Holds the view found under ResourceIds.selectImage.
   */
  public final AppCompatImageView voiceIconImg;

  public final AppCompatImageView voiceStatus;

  /**
   * Holds the view found under ResourceIds.voiceText.
   */
  public final AppCompatTextView voiceTextView;

  public final AppCompatTextView voiceTextLength;

  /**
   * Found under ResourceIds.voicePlay as a plain View, with no cast.
   */
  public final View voicePlay;

  /**
   * Holds the view found under ResourceIds.voiceSeekBar, cast to IMVoiceTouchSeekBar.
   */
  public final IMVoiceTouchSeekBar progressbar;

  public final IMVoiceMessageDownCellView download;

  public final AppCompatImageView voiceErrorStatus;

  /**
   * Three parameters share AppCompatTextView and three share AppCompatImageView, so a misordered
   * argument in bind would compile and put a view in the wrong field.
   */
  private VoiceMessageBinding(
      ConstraintLayout rootView,
      IMMessageSendingView sendingView,
      AppCompatTextView voiceLength,
      AppCompatImageView selectImage,
      AppCompatImageView voiceStatus,
      AppCompatTextView voiceText,
      AppCompatTextView voiceTextLength,
      View voicePlay,
      IMVoiceTouchSeekBar progressbar,
      IMVoiceMessageDownCellView download,
      AppCompatImageView voiceErrorStatus) {
    this.rootView = rootView;
    this.imMessageStatusImg = sendingView;
    this.voiceLength = voiceLength;
    this.voiceIconImg = selectImage;
    this.voiceStatus = voiceStatus;
    this.voiceTextView = voiceText;
    this.voiceTextLength = voiceTextLength;
    this.voicePlay = voicePlay;
    this.progressbar = progressbar;
    this.download = download;
    this.voiceErrorStatus = voiceErrorStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set. */
  @NonNull
  public static VoiceMessageBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent supplies layout parameters only.
    View view = inflater.inflate(LayoutIds.voiceMessageLayout, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    // view is the inflated layout root, not the parent, because the inflater was told not to
    // attach.
    return bind(view);
  }

  /** Binds the given {@code View}. */
  @NonNull
  public static VoiceMessageBinding bind(@NonNull View rootView) {
    // Each lookup goes through ViewBindings.findChildViewById; a null result throws with the resource name, so the first
    // absent ID ends binding.
    IMMessageSendingView sendingView = (IMMessageSendingView) ViewBindings.findChildViewById(rootView, ResourceIds.sendingView);
    if (sendingView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.sendingView)));
    }

    AppCompatTextView voiceLength = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.voiceLength);
    if (voiceLength == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceLength)));
    }

    AppCompatImageView selectImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.selectImage);
    if (selectImage == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.selectImage)));
    }

    AppCompatImageView voiceStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.voiceStatus);
    if (voiceStatus == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceStatus)));
    }

    AppCompatTextView voiceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.voiceText);
    if (voiceText == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceText)));
    }

    AppCompatTextView voiceTextLength = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.voiceTextLength);
    if (voiceTextLength == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceTextLength)));
    }

    // No cast is applied, so any view type under this ID passes.
    View voicePlay = ViewBindings.findChildViewById(rootView, ResourceIds.voicePlay);
    if (voicePlay == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voicePlay)));
    }

    // The local name progressbar comes from ResourceIds.voiceSeekBar; a view of another type there
    // throws ClassCastException before the null check.
    IMVoiceTouchSeekBar progressbar = (IMVoiceTouchSeekBar) ViewBindings.findChildViewById(rootView, ResourceIds.voiceSeekBar);
    if (progressbar == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceSeekBar)));
    }

    IMVoiceMessageDownCellView download = (IMVoiceMessageDownCellView) ViewBindings.findChildViewById(rootView, ResourceIds.download);
    if (download == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.download)));
    }

    AppCompatImageView voiceErrorStatus = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.voiceErrorStatus);
    if (voiceErrorStatus == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceErrorStatus)));
    }

    // The arguments follow the constructor order, with the root cast to ConstraintLayout here; a
    // root of another type fails only after all ten lookups.
    return new VoiceMessageBinding(
        (ConstraintLayout) rootView,
        sendingView,
        voiceLength,
        selectImage,
        voiceStatus,
        voiceText,
        voiceTextLength,
        voicePlay,
        progressbar,
        download,
        voiceErrorStatus);
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static VoiceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflateWithParent with a null parent and no attaching.
    return inflateWithParent(inflater, null, false);
  }
}
