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
 * Holds an image with a progress overlay. boxPlane is the root itself.
 */
public final class ImageProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final CircleProgressView viewShowProgress;

  @NonNull
  public final AppCompatImageView downloadingIcon;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView ivMessageFailedStatus;

  @NonNull
  public final AppCompatImageView stopDownloadIcon;

  private ImageProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxPlane, @NonNull CircleProgressView viewShowProgress,
      @NonNull AppCompatImageView downloadingIcon, @NonNull AppCompatImageView iconThree,
      @NonNull AppCompatImageView ivMessageFailedStatus, @NonNull AppCompatImageView stopDownloadIcon) {
    this.rootView = rootView;
    this.boxPlane = boxPlane;
    this.viewShowProgress = viewShowProgress;
    this.downloadingIcon = downloadingIcon;
    this.iconThree = iconThree;
    this.ivMessageFailedStatus = ivMessageFailedStatus;
    this.stopDownloadIcon = stopDownloadIcon;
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
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      // downloadingIcon is bound to the leftImage id, which CircleProgressBinding also uses for its
      // leftImage.
      AppCompatImageView downloadingIcon = ViewBindings.findChildViewById(rootView, ResourceIds.leftImage);
      if (downloadingIcon == null) {
        id = ResourceIds.leftImage;
        break missingId;
      }

      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, ResourceIds.upBtn);
      if (iconThree == null) {
        id = ResourceIds.upBtn;
        break missingId;
      }

      // ivMessageFailedStatus is bound to the sizeImage id, and stopDownloadIcon below is bound to titleImage. Field
      // names do not follow the ids.
      AppCompatImageView ivMessageFailedStatus = ViewBindings.findChildViewById(rootView, ResourceIds.sizeImage);
      if (ivMessageFailedStatus == null) {
        id = ResourceIds.sizeImage;
        break missingId;
      }

      AppCompatImageView stopDownloadIcon = ViewBindings.findChildViewById(rootView, ResourceIds.titleImage);
      if (stopDownloadIcon == null) {
        id = ResourceIds.titleImage;
        break missingId;
      }

      CircleProgressView viewShowProgress = ViewBindings.findChildViewById(rootView, ResourceIds.circleProgress);
      if (viewShowProgress == null) {
        id = ResourceIds.circleProgress;
        break missingId;
      }

      // Constructor order puts viewShowProgress before the buttons, unlike the lookup order. Keep
      // the arguments aligned with the parameters.
      return new ImageProgressBinding((ConstraintLayout) rootView, boxPlane, viewShowProgress, downloadingIcon,
          iconThree, ivMessageFailedStatus, stopDownloadIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
