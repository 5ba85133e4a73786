/*
 * Binds the progress layout: a FrameLayout root holding a content LinearLayout, a ProgressBar and
 * a message TextView. inflate calls createView, which inflates LayoutIds.progress and hands the
 * root to bind. bind looks up the three views in order and builds the instance only if all are
 * found. Otherwise it throws, naming the first missing id.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
  /**
   * The root, which must be a FrameLayout because bind casts it.
   */
  private final FrameLayout rootView;

  public final LinearLayout contentLayout;

  public final ProgressBar progressBar;

  public final TextView messageText;

  private ProgressBinding(FrameLayout rootView, LinearLayout contentLayout,
      ProgressBar progressBar, TextView messageText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ProgressBinding createView(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    int __resId = LayoutIds.progress;
    // Inflating without attaching returns the layout's own root; attaching happens below only on
    // request and needs a non-null parent.
    View root = inflater.inflate(__resId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ProgressBinding.bind(root);
  }

  public static ProgressBinding bind(View rootView) {
    // __resId is updated before each lookup so that the failure path can name the view that was
    // not found.
    int __resId = ResourceIds.contentLayout;
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, __resId);
    if (contentLayout != null) {
      __resId = ResourceIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, __resId);
      if (progressBar != null) {
        __resId = ResourceIds.messageText;
        TextView messageText = ViewBindings.findChildViewById(rootView, __resId);
        if (messageText != null) {
          // The root is cast only after all three views are found; a root of another type throws
          // ClassCastException here.
          return new ProgressBinding((FrameLayout) rootView, contentLayout, progressBar, messageText);
        }
      }
    }
    // For example, if contentLayout and progressBar exist but messageText does not, the message
    // names ResourceIds.messageText.
    String missingId = rootView.getResources().getResourceName(__resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProgressBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the view detached.
    return ProgressBinding.createView(inflater, null, false);
  }
}
