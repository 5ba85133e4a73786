/*
 * Binds the layout_media_photoview layout, which stacks several image views under one
 * ConstraintLayout root. It holds a PhotoView stored as gifView, a
 * SubsamplingScaleDragCloseImageView stored as photoView, a preview and a preview base image, an
 * error image and a download transfer view. inflate creates the layout and passes it to bind. bind
 * checks six children by id in order and throws a NullPointerException naming the first one
 * missing. The layout field is the root itself, not a child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.mediapreview.widget.CustomShapeableImageView;
import com.im.bbchat.widget.animationview.MediaPreviewDownView;
import com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView;
import com.im.sdk.view.mediapreview.widget.photoview.PhotoView;

public final class MediaPhotoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView gifView;

  @NonNull
  public final AppCompatImageView imageLoadErrorView;

  /**
   * Same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Holds the SubsamplingScaleDragCloseImageView bound to R.id.photoView; the PhotoView type is
   * held by gifView instead.
   */
  @NonNull
  public final SubsamplingScaleDragCloseImageView photoView;

  @NonNull
  public final CustomShapeableImageView photoViewPreview;

  @NonNull
  public final AppCompatImageView photoViewPreviewBase;

  @NonNull
  public final MediaPreviewDownView viewDownloadImageTransfer;

  /**
   * Parameter names differ from the fields they fill: loadErrorView goes to imageLoadErrorView,
   * subsamplingPhotoView to photoView and downloadTransfer to viewDownloadImageTransfer.
   */
  private MediaPhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView gifView,
      @NonNull AppCompatImageView loadErrorView, @NonNull ConstraintLayout layout,
      @NonNull SubsamplingScaleDragCloseImageView subsamplingPhotoView,
      @NonNull CustomShapeableImageView photoViewPreview,
      @NonNull AppCompatImageView photoViewPreviewBase,
      @NonNull MediaPreviewDownView downloadTransfer) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.imageLoadErrorView = loadErrorView;
    this.layout = layout;
    this.photoView = subsamplingPhotoView;
    this.photoViewPreview = photoViewPreview;
    this.photoViewPreviewBase = photoViewPreviewBase;
    this.viewDownloadImageTransfer = downloadTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root. When attachToParent is true the root
    // is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_media_photoview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gifView;
      PhotoView gifView = ViewBindings.findChildViewById(rootView, id);
      if (gifView == null) {
        break missingId;
      }

      id = R.id.imageLoadErrorView;
      AppCompatImageView loadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadErrorView == null) {
        break missingId;
      }

      // Taken from the root by cast without an id lookup, so it cannot cause the missing-view
      // error. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.photoView;
      SubsamplingScaleDragCloseImageView subsamplingPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (subsamplingPhotoView == null) {
        break missingId;
      }

      // If R.id.photoView was found but this id is absent, the block breaks here and the message
      // names photo_view_preview.
      id = R.id.photo_view_preview;
      CustomShapeableImageView photoViewPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPreview == null) {
        break missingId;
      }

      id = R.id.photo_view_preview_base;
      AppCompatImageView photoViewPreviewBase = ViewBindings.findChildViewById(rootView, id);
      if (photoViewPreviewBase == null) {
        break missingId;
      }

      id = R.id.viewDownloadImageTransfer;
      MediaPreviewDownView downloadTransfer = ViewBindings.findChildViewById(rootView, id);
      if (downloadTransfer == null) {
        break missingId;
      }

      return new MediaPhotoViewBinding((ConstraintLayout) rootView, gifView, loadErrorView, layout,
          subsamplingPhotoView, photoViewPreview, photoViewPreviewBase, downloadTransfer);
    }
    // The message is the fixed prefix plus the resource name of id, which still holds the last
    // lookup attempted before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
