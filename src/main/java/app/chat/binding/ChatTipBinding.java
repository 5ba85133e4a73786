/*
 * Inflates or wraps the chat tip layout and exposes its child views as typed final fields. Both
 * inflate overloads end in bind, which finds each child by resource id under the given root and
 * casts the root itself to ConstraintLayout for both rootView and contentLayout. It fails with a
 * NullPointerException naming the first id not found. Instances are immutable holders built only
 * through bind.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.sdk.view.image.IMImageView;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;

public final class ChatTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group groupView;

  @NonNull
  public final IMImageView imageView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View view;

  private ChatTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Group groupView,
      @NonNull IMImageView imageView, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull View view) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.groupView = groupView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the view is added just below, and only when asked.
    View root = inflater.inflate(LayoutIds.chatTip, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id just tried; for example, if groupView is found but tipImageView is not, id
    // equals ResourceIds.tipImageView when the block is left.
    missingId: {
      id = ResourceIds.groupView;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = ResourceIds.tipImageView;
      IMImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // No lookup happens here: the root is itself the content layout, and a root of another type
      // ends in a ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.tipTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.tipSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.tipView;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ChatTipBinding((ConstraintLayout) rootView, contentLayout, groupView, imageView,
          subtitleText, titleText, view);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
