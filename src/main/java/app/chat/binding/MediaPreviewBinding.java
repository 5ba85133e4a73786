/*
 * Binds the media-preview layout, whose ConstraintLayout root holds a PhotoView, a delete image, a
 * subsampling image view, a small image, a progress view and a ViewStub. inflateWithParent
 * inflates without attaching, optionally adds the result to the parent and passes it to bind.
 * inflate is the same call with no parent. bind resolves the six children in a fixed order and
 * throws on the first one absent. Only then does it build the holder, in which rootLayout and the
 * private root are the same object.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.im.sdk.view.downview.IMMediaPreviewDownView;
import com.im.sdk.view.image.IMImageView;
import com.im.sdk.view.mediapreview.widget.SubsamplingScaleDragCloseImageView;
import com.im.sdk.view.mediapreview.widget.photoview.PhotoView;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the layout {@code LayoutIds.mediaPreviewLayout}. */
public final class MediaPreviewBinding implements ViewBinding {
  /** The root view of this binding. */
  private final ConstraintLayout rootView;

  public final PhotoView photoview;

  public final AppCompatImageView imgDelete;

  /** The root layout, the same view as the root view. */
  public final ConstraintLayout rootLayout;

  /**
   * Filled from the local variable iv, looked up under ResourceIds.scaleImageView.
   */
  public final SubsamplingScaleDragCloseImageView scaleImageView;

  public final IMImageView ivSmall;

  public final IMMediaPreviewDownView ivProgress;

  /**
   * Holds the ViewStub itself; inflating a stub removes it from its parent, so after that this
   * reference no longer points at a view inside the layout.
   */
  public final ViewStub vsImgPlaceholder;

  /**
   * The parameter order must match the arguments in bind's return statement, because the compiler
   * checks only the types.
   */
  private MediaPreviewBinding(
      ConstraintLayout rootView,
      PhotoView photoview,
      AppCompatImageView imgDelete,
      ConstraintLayout rootLayout,
      SubsamplingScaleDragCloseImageView scaleImageView,
      IMImageView ivSmall,
      IMMediaPreviewDownView ivProgress,
      ViewStub vsImgPlaceholder) {
    this.rootView = rootView;
    this.photoview = photoview;
    this.imgDelete = imgDelete;
    this.rootLayout = rootLayout;
    this.scaleImageView = scaleImageView;
    this.ivSmall = ivSmall;
    this.ivProgress = ivProgress;
    this.vsImgPlaceholder = vsImgPlaceholder;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set. */
  @NonNull
  public static MediaPreviewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent contributes layout parameters only.
    View view = inflater.inflate(LayoutIds.mediaPreviewLayout, parent, false);
    // A true attachToParent with a null parent makes addView fail.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given {@code View}. */
  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    // The cast runs before the null check, so a view of the wrong type under this ID throws
    // ClassCastException rather than the NullPointerException below.
    PhotoView photoview = (PhotoView) ViewBindings.findChildViewById(rootView, ResourceIds.photoview);
    if (photoview == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.photoview)));
    }

    AppCompatImageView imgDelete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ResourceIds.imgDelete);
    if (imgDelete == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.imgDelete)));
    }

    // The root is reused rather than looked up, so it needs no null check; a root of another type
    // fails this cast.
    ConstraintLayout rootLayout = (ConstraintLayout) rootView;

    // The local name iv differs from the field scaleImageView; it is passed in fifth position,
    // which matches that constructor parameter.
    SubsamplingScaleDragCloseImageView iv = (SubsamplingScaleDragCloseImageView) ViewBindings.findChildViewById(rootView, ResourceIds.scaleImageView);
    if (iv == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.scaleImageView)));
    }

    IMImageView ivSmall = (IMImageView) ViewBindings.findChildViewById(rootView, ResourceIds.ivSmall);
    if (ivSmall == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.ivSmall)));
    }

    IMMediaPreviewDownView ivProgress = (IMMediaPreviewDownView) ViewBindings.findChildViewById(rootView, ResourceIds.ivProgress);
    if (ivProgress == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.ivProgress)));
    }

    // Found only while the stub is still in the hierarchy; if it was inflated before bind runs,
    // the stub is detached and this lookup can come back null.
    ViewStub vsImgPlaceholder = (ViewStub) ViewBindings.findChildViewById(rootView, ResourceIds.vsImgPlaceholder);
    if (vsImgPlaceholder == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.vsImgPlaceholder)));
    }

    // rootView and rootLayout refer to the same ConstraintLayout.
    return new MediaPreviewBinding(
        (ConstraintLayout) rootView,
        photoview,
        imgDelete,
        rootLayout,
        iv,
        ivSmall,
        ivProgress,
        vsImgPlaceholder);
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is left detached for the caller
    // to place.
    return inflateWithParent(inflater, null, false);
  }
}
