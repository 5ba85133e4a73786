/*
 * Wraps the tree inflated from gesture_video_group_view: a ConstraintLayout root, also exposed as
 * rootLayout, holding a CustomVideoView and a CustomViewGroup. bind casts the root first, then
 * requires both children and throws with the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.mediapreview.widget.CustomVideoView;
import com.im.sdk.view.mediapreview.widget.photoview.CustomViewGroup;

public final class GestureVideoGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CustomVideoView videoPlayView;

  @NonNull
  public final CustomViewGroup videoPlayViewBox;

  private GestureVideoGroupBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout rootLayout, @NonNull CustomVideoView videoPlayView,
      @NonNull CustomViewGroup videoPlayViewBox) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.videoPlayView = videoPlayView;
    this.videoPlayViewBox = videoPlayViewBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GestureVideoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureVideoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to addView below. That runs only with
    // attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.gesture_video_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureVideoGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another class fails with ClassCastException
      // even when both children are present. root and rootLayout end up as one object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // videoPlayView is checked before videoPlayViewBox. If the player is absent, the box is
      // never searched and the message names videoPlayView.
      id = R.id.videoPlayView;
      CustomVideoView videoPlayView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayView == null) {
        break missingId;
      }

      id = R.id.videoPlayViewBox;
      CustomViewGroup videoPlayViewBox = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayViewBox == null) {
        break missingId;
      }

      return new GestureVideoGroupBinding((ConstraintLayout) rootView, rootLayout, videoPlayView,
          videoPlayViewBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
