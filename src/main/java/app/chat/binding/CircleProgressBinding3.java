/*
 * Binds a circular-progress layout: a ConstraintLayout root holding a shadow image, a shadow view,
 * a ProgressBar and a CircleProgressView. inflateWithParent inflates without attaching, optionally
 * adds the view to the parent, then hands it to bind. bind resolves the four children in a fixed
 * order and returns a holder of final references only when all of them are present. rootLayout is
 * the root cast once more, so it and getRoot return the same view.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.ResourceIds;
import app.chat.res.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding for the layout {@code LayoutIds.circleProgressLayout}. */
public final class CircleProgressBinding3 implements ViewBinding {
  /** The root view of this binding. */
  private final ConstraintLayout rootView;

  /** The root layout, the same view as the root view. */
  @SuppressWarnings("unused")
  public final ConstraintLayout rootLayout;

  /**
   * Set from ResourceIds.ivShadow; like every public field here it is non-null after bind
   * succeeds.
   */
  @SuppressWarnings("unused")
  public final ImageFilterView ivShadow;

  @SuppressWarnings("unused")
  public final View viewShadow;

  @SuppressWarnings("unused")
  public final ProgressBar progressbar;

  @SuppressWarnings("unused")
  public final CircleProgressView circleProgress;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CircleProgressBinding3(
      ConstraintLayout rootView,
      ConstraintLayout rootLayout,
      ImageFilterView ivShadow,
      View viewShadow,
      ProgressBar progressbar,
      CircleProgressView circleProgress) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivShadow = ivShadow;
    this.viewShadow = viewShadow;
    this.progressbar = progressbar;
    this.circleProgress = circleProgress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Inflates the layout, adding it to {@code parent} when {@code attachToParent} is set. */
  @NonNull
  public static CircleProgressBinding3 inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent's layout parameters apply to the root
    // without adding it yet.
    View view = inflater.inflate(LayoutIds.circleProgressLayout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return bind(view);
  }

  /** Binds the given {@code View}. */
  @NonNull
  public static CircleProgressBinding3 bind(@NonNull View rootView) {
    // This cast comes first, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any child lookup runs.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    // Each required child is looked up through ViewBindings.findChildViewById; a null result stops binding with the
    // resource name in the message.
    ImageFilterView ivShadow = (ImageFilterView) ViewBindings.findChildViewById(rootView, ResourceIds.ivShadow);
    if (ivShadow == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.ivShadow)));
    }

    // A plain View lookup needs no cast, so any view type under this ID is accepted.
    View viewShadow = ViewBindings.findChildViewById(rootView, ResourceIds.viewShadow);
    if (viewShadow == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.viewShadow)));
    }

    ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, ResourceIds.progressbar);
    if (progressbar == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.progressbar)));
    }

    CircleProgressView circleProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, ResourceIds.circleProgress);
    if (circleProgress == null) {
      throw new NullPointerException(
          "Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(ResourceIds.circleProgress)));
    }

    // rootView and constraintLayout are the same object; it fills both the private root and the
    // public rootLayout field.
    return new CircleProgressBinding3(
        (ConstraintLayout) rootView,
        constraintLayout,
        ivShadow,
        viewShadow,
        progressbar,
        circleProgress);
  }

  /** Inflates the layout without a parent. */
  @NonNull
  public static CircleProgressBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, and the
    // caller must add the root to a hierarchy itself.
    return inflateWithParent(inflater, null, false);
  }
}
