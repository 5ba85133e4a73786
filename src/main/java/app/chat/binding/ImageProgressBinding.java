package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

/**
 * Holds an image with a progress overlay. center is the root itself.
 */
public final class ImageProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout center;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final AppCompatImageView stopBtn;

  @NonNull
  public final AppCompatImageView upBtn;

  @NonNull
  public final AppCompatImageView video;

  @NonNull
  public final AppCompatImageView videoView;

  private ImageProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout center, @NonNull CircleProgressView circleProgress,
      @NonNull AppCompatImageView stopBtn, @NonNull AppCompatImageView upBtn,
      @NonNull AppCompatImageView video, @NonNull AppCompatImageView videoView) {
    this.rootView = rootView;
    this.center = center;
    this.circleProgress = circleProgress;
    this.stopBtn = stopBtn;
    this.upBtn = upBtn;
    this.video = video;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_view_image_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // The cast runs before any lookup. A wrong root type fails before a missing child could be
      // reported.
      ConstraintLayout center = (ConstraintLayout) rootView;

      // stopBtn is bound to the leftImage id, which CircleProgressBinding also uses for its
      // leftImage.
      AppCompatImageView stopBtn = ViewBindings.findChildViewById(rootView, ResourceIds.leftImage);
      if (stopBtn == null) {
        id = ResourceIds.leftImage;
        break missingId;
      }

      AppCompatImageView upBtn = ViewBindings.findChildViewById(rootView, ResourceIds.upBtn);
      if (upBtn == null) {
        id = ResourceIds.upBtn;
        break missingId;
      }

      // video is bound to the sizeImage id, and videoView below is bound to titleImage. Field
      // names do not follow the ids.
      AppCompatImageView video = ViewBindings.findChildViewById(rootView, ResourceIds.sizeImage);
      if (video == null) {
        id = ResourceIds.sizeImage;
        break missingId;
      }

      AppCompatImageView videoView = ViewBindings.findChildViewById(rootView, ResourceIds.titleImage);
      if (videoView == null) {
        id = ResourceIds.titleImage;
        break missingId;
      }

      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, ResourceIds.circleProgress);
      if (circleProgress == null) {
        id = ResourceIds.circleProgress;
        break missingId;
      }

      // Constructor order puts circleProgress before the buttons, unlike the lookup order. Keep
      // the arguments aligned with the parameters.
      return new ImageProgressBinding((ConstraintLayout) rootView, center, circleProgress, stopBtn,
          upBtn, video, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
