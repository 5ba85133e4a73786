/*
 * Wraps the tree inflated from animation_media_preview_text, exposing a close image and two text
 * views under a ConstraintLayout root. inflate builds the tree and hands it to bind. bind casts
 * the root, resolves the three children in order and throws with the first absent id.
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
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * Holds the views of animation_media_preview_text; boxPlane and root are the same
 * ConstraintLayout.
 */
public final class MediaPreviewTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout boxPlane;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final BBAppCompatTextView progressText;

  @NonNull
  public final BBAppCompatTextView tvAlertTextview;

  private MediaPreviewTextBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout boxPlane, @NonNull AppCompatImageView closeIcon,
      @NonNull BBAppCompatTextView progressText, @NonNull BBAppCompatTextView tvAlertTextview) {
    this.root = root;
    this.boxPlane = boxPlane;
    this.closeIcon = closeIcon;
    this.progressText = progressText;
    this.tvAlertTextview = tvAlertTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MediaPreviewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The root joins parent through addView below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.animation_media_preview_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child is present.
      ConstraintLayout boxPlane = (ConstraintLayout) rootView;

      // closeIcon, progressText and tvAlertTextview are checked in that order. For example, with
      // closeIcon found and progressText absent, the block exits with id on progressText and
      // tvAlertTextview is never searched.
      id = R.id.closeIcon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.progressText;
      BBAppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvAlertTextview;
      BBAppCompatTextView tvAlertTextview = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTextview == null) {
        break missingId;
      }

      return new MediaPreviewTextBinding((ConstraintLayout) rootView, boxPlane, closeIcon,
          progressText, tvAlertTextview);
    }
    // The resolved resource name is what appears after the fixed prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
