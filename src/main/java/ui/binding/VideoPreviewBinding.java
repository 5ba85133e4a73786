/*
 * Binds the custom_video_preview layout, a FrameLayout root with twelve required children, among
 * them a CustomStyledPlayerView, a DefaultTimeBar, start and end text views, several image views
 * and a transfer progress view. inflate builds the tree and passes the root to bind, which
 * resolves the twelve children by id in order and throws a NullPointerException naming the first
 * one not found. The previewContainer field is not looked up: it is the root itself, so it and
 * getRoot return the same FrameLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.im.bbc.R;
import com.im.bbchat.mediapreview.widget.CustomShapeableImageView;
import com.im.bbchat.widget.animationview.MediaPreviewDownView;
import com.im.sdk.view.mediapreview.widget.video.CustomStyledPlayerView;

public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final TextView endText;

  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final AppCompatImageView iVVideoImage;

  @NonNull
  public final AppCompatImageView imageLoadErrorView;

  @NonNull
  public final AppCompatImageView ivCenterImage;

  /**
   * This is the same object as rootView; bind takes it from the root instead of by id.
   */
  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final CustomShapeableImageView photoViewPreview;

  @NonNull
  public final AppCompatImageView photoViewBase;

  @NonNull
  public final CustomStyledPlayerView playerView;

  @NonNull
  public final TextView starText;

  @NonNull
  public final RelativeLayout videoBox;

  @NonNull
  public final MediaPreviewDownView viewVideoTransferProgress;

  /**
   * Several constructor parameter names differ from their fields: videoImage fills iVVideoImage,
   * photoView fills photoViewPreview, and transferProgress fills viewVideoTransferProgress. The
   * argument order in bind is what matters.
   */
  private VideoPreviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomBar,
      @NonNull TextView endText, @NonNull DefaultTimeBar progressBar,
      @NonNull AppCompatImageView videoImage, @NonNull AppCompatImageView loadErrorView,
      @NonNull AppCompatImageView centerImage, @NonNull FrameLayout previewContainer,
      @NonNull CustomShapeableImageView photoView, @NonNull AppCompatImageView photoViewBase,
      @NonNull CustomStyledPlayerView playerView, @NonNull TextView starText,
      @NonNull RelativeLayout videoBox, @NonNull MediaPreviewDownView transferProgress) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.endText = endText;
    this.progressBar = progressBar;
    this.iVVideoImage = videoImage;
    this.imageLoadErrorView = loadErrorView;
    this.ivCenterImage = centerImage;
    this.previewContainer = previewContainer;
    this.photoViewPreview = photoView;
    this.photoViewBase = photoViewBase;
    this.playerView = playerView;
    this.starText = starText;
    this.videoBox = videoBox;
    this.viewVideoTransferProgress = transferProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own FrameLayout root, not
    // parent, and bind casts that root.
    View root = inflater.inflate(R.layout.custom_video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // id always holds the id of the lookup in progress. If playerExo is missing, for instance, the
    // message names playerExo and the three ids after it are never tried.
    missingId: {
      id = R.id.bottomBar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // The time bar is found under exo_progress_1, an id unlike the field name progressBar.
      id = R.id.exo_progress_1;
      DefaultTimeBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iVVideoImage;
      AppCompatImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.imageLoadErrorView;
      AppCompatImageView loadErrorView = ViewBindings.findChildViewById(rootView, id);
      if (loadErrorView == null) {
        break missingId;
      }

      id = R.id.ivCenterImage;
      AppCompatImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is taken by a direct cast. This
      // throws ClassCastException if the root is not a FrameLayout, before the remaining lookups
      // run.
      FrameLayout previewContainer = (FrameLayout) rootView;

      id = R.id.photo_view_preview;
      CustomShapeableImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.photo_view_preview_base;
      AppCompatImageView photoViewBase = ViewBindings.findChildViewById(rootView, id);
      if (photoViewBase == null) {
        break missingId;
      }

      // The player view is under playerExo, and its CustomStyledPlayerView type must match the
      // layout's view class or the assignment throws ClassCastException.
      id = R.id.playerExo;
      CustomStyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.starTextView;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.videoBox;
      RelativeLayout videoBox = ViewBindings.findChildViewById(rootView, id);
      if (videoBox == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every field is non-null, as the @NonNull
      // annotations state.
      id = R.id.viewVideoTransferProgress;
      MediaPreviewDownView transferProgress = ViewBindings.findChildViewById(rootView, id);
      if (transferProgress == null) {
        break missingId;
      }

      // rootView and previewContainer are passed as two arguments but refer to the same view.
      return new VideoPreviewBinding((FrameLayout) rootView, bottomBar, endText, progressBar,
          videoImage, loadErrorView, centerImage, previewContainer, photoView, photoViewBase,
          playerView, starText, videoBox, transferProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
