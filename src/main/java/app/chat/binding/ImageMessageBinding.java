/*
 * Binds the image-message cell layout, collecting seven child views and the ConstraintLayout root
 * into one holder whose fields are final. inflate and inflateWithParent inflate the layout and
 * pass it to bind. bind may also be called directly on a view that was inflated some other way.
 * bind checks each child in a fixed order and throws a NullPointerException naming the first
 * missing ID, so it never returns a partly bound object. Some fields are filled from IDs with
 * other names, so the ID in bind, not the field name, tells which view a field holds.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.view.downview.IMImageCellMessageDownCellView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.sdk.view.updateview.IMImageCellMessageUpdateCellView;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the layout {@code LayoutIds.imageMessageLayout}. */
public final class ImageMessageBinding implements ViewBinding {
  /** The root view of this binding. */
  private final ConstraintLayout rootView;

  public final IMImageCellMessageDownCellView durationView;

  /**
   * Holds the view found under ResourceIds.sendingView, which reaches it through the constructor
   * parameter loadingView.
   */
  public final IMMessageSendingView imMessageStatusImg;

  /**
   * Found under ResourceIds.picClickView as a plain View, so bind accepts any view type there.
   */
  public final View picClickView;

  public final IMImageView picImageView;

  /** The root layout, the same view as the root view. */
  public final ConstraintLayout bgLayout;

  public final AppCompatTextView voiceLength;

  /**
   * Holds the view found under ResourceIds.voicePlay.
   */
  public final View progressView;

  /**
   * Found under ResourceIds.loadingProgressView; it is the last child bind checks.
   */
  public final IMImageCellMessageUpdateCellView loadingProgressView;

  /**
   * The parameter order must match the argument order in bind's return statement; the first and
   * sixth arguments there are the same root object.
   */
  private ImageMessageBinding(
      ConstraintLayout rootView,
      IMImageCellMessageDownCellView durationView,
      IMMessageSendingView loadingView,
      View picClickView,
      IMImageView picImageView,
      ConstraintLayout bgLayout,
      AppCompatTextView voiceLength,
      View progressView,
      IMImageCellMessageUpdateCellView loadingProgressView) {
    this.rootView = rootView;
    this.durationView = durationView;
    this.imMessageStatusImg = loadingView;
    this.picClickView = picClickView;
    this.picImageView = picImageView;
    this.bgLayout = bgLayout;
    this.voiceLength = voiceLength;
    this.progressView = progressView;
    this.loadingProgressView = loadingProgressView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set. */
  @NonNull
  public static ImageMessageBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent is used only for layout parameters at this point.
    View view = inflater.inflate(LayoutIds.imageMessageLayout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given {@code View}. */
  @NonNull
  public static ImageMessageBinding bind(@NonNull View rootView) {
    // The cast precedes the null check: a wrong-typed view under this ID throws
    // ClassCastException, while an absent one yields null and the NullPointerException below.
    IMImageCellMessageDownCellView durationView = (IMImageCellMessageDownCellView) ViewBindings.findChildViewById(rootView, ResourceIds.durationView);
    if (durationView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.durationView)));
    }

    IMMessageSendingView loadingView = (IMMessageSendingView) ViewBindings.findChildViewById(rootView, ResourceIds.sendingView);
    if (loadingView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.sendingView)));
    }

    View picClickView = ViewBindings.findChildViewById(rootView, ResourceIds.picClickView);
    if (picClickView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.picClickView)));
    }

    IMImageView picImageView = (IMImageView) ViewBindings.findChildViewById(rootView, ResourceIds.picImageView);
    if (picImageView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.picImageView)));
    }

    // bgLayout needs no lookup because it is the root itself; a root that is not a
    // ConstraintLayout throws ClassCastException here, after the four lookups above have already
    // run.
    ConstraintLayout bgLayout = (ConstraintLayout) rootView;

    AppCompatTextView voiceLength = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ResourceIds.voiceLength);
    if (voiceLength == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voiceLength)));
    }

    View progressView = ViewBindings.findChildViewById(rootView, ResourceIds.voicePlay);
    if (progressView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.voicePlay)));
    }

    // Reaching the return below means all seven child lookups succeeded.
    IMImageCellMessageUpdateCellView loadingProgressView = (IMImageCellMessageUpdateCellView) ViewBindings.findChildViewById(rootView, ResourceIds.loadingProgressView);
    if (loadingProgressView == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.loadingProgressView)));
    }

    // bgLayout is passed both as rootView and as bgLayout, so getRoot() and the bgLayout field
    // return the same instance.
    return new ImageMessageBinding(
        bgLayout,
        durationView,
        loadingView,
        picClickView,
        picImageView,
        bgLayout,
        voiceLength,
        progressView,
        loadingProgressView);
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static ImageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }
}
