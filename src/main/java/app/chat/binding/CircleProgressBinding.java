/*
 * Binds the views of the item_view_circle_progress layout. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up six children by resource id and stores them
 * with the ConstraintLayout root in a holder whose fields cannot change. Callers either inflate
 * fresh views or call bind on a view already inflated from the same layout. In both cases a
 * missing child throws an exception naming its id, so every public field is non-null once an
 * instance exists.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.grabner.circleprogress.CircleProgressView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class CircleProgressBinding  implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final CircleProgressView circleProgress;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView titleImage;

  private CircleProgressBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLine,
                                @NonNull CircleProgressView circleProgress,
                                @NonNull RelativeLayout layout, @NonNull AppCompatImageView leftImage,
                                @NonNull AppCompatTextView title,
                                @NonNull AppCompatImageView titleImage) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.circleProgress = circleProgress;
    this.layout = layout;
    this.leftImage = leftImage;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is left to the flag
    // check below, so the view is added to the parent at most once.
    View root = inflater.inflate(LayoutIds.item_view_circle_progress, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      // Only the first failed check is reported: if centerLine and contentLayout are both absent,
      // the message names centerLine alone.
      View centerLine = ViewBindings.findChildViewById(rootView, ResourceIds.centerLine);
      if (centerLine == null) {
        id = ResourceIds.centerLine;
        break missingId;
      }

      // The field named layout is filled from the contentLayout id, not from an id called layout.
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, ResourceIds.contentLayout);
      if (layout == null) {
        id = ResourceIds.contentLayout;
        break missingId;
      }

      // The title field comes from the progressTitle id.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, ResourceIds.progressTitle);
      if (title == null) {
        id = ResourceIds.progressTitle;
        break missingId;
      }

      AppCompatImageView leftImage = ViewBindings.findChildViewById(rootView, ResourceIds.leftImage);
      if (leftImage == null) {
        id = ResourceIds.leftImage;
        break missingId;
      }

      AppCompatImageView titleImage = ViewBindings.findChildViewById(rootView, ResourceIds.titleImage);
      if (titleImage == null) {
        id = ResourceIds.titleImage;
        break missingId;
      }

      CircleProgressView circleProgress = ViewBindings.findChildViewById(rootView, ResourceIds.circleProgress);
      if (circleProgress == null) {
        id = ResourceIds.circleProgress;
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The arguments
      // follow the constructor's parameter order, which differs from the lookup order above.
      return new CircleProgressBinding((ConstraintLayout) rootView, centerLine, circleProgress,
          layout, leftImage, title, titleImage);
    }
    // Reached only through a break, so id always holds the id of the view that was not found.
    // getResourceName turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
