/*
 * Wraps one chat-message layout and gives callers typed references to its avatar, name, status,
 * time, sending indicator and two dividers. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up every required child by resource ID. It fails with an exception naming the first child it
 * cannot find. The root view doubles as contentLayout, so the root must be a ConstraintLayout.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Set from the sendingView argument, which bind looks up under the sendingView resource ID.
   */
  public final IMMessageSendingView imMessageStatusImg;

  public final AppCompatImageView avatarImage;

  public final AppCompatTextView nameText;

  /**
   * Same object as the root; bind fills it by casting the root, not by an ID lookup.
   */
  public final ConstraintLayout contentLayout;

  public final AppCompatTextView statusText;

  public final AppCompatTextView timeText;

  public final View topDivider;

  public final View bottomDivider;

  private ChatMessageBinding(ConstraintLayout rootView, IMMessageSendingView sendingView,
      AppCompatImageView avatarImage, AppCompatTextView nameText, ConstraintLayout contentLayout,
      AppCompatTextView statusText, AppCompatTextView timeText, View topDivider,
      View bottomDivider) {
    this.rootView = rootView;
    this.imMessageStatusImg = sendingView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.timeText = timeText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChatMessageBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  public static ChatMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without adding it; the addView below attaches it only on request. A true flag with a null
    // parent ends in a NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.chatMessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatMessageBinding bind(View rootView) {
    // On the first missing view, break out and report its ID.
    int id;
    // id is reassigned just before each lookup, so at every break it holds the ID that failed; the
    // fixed order of lookups decides which ID is reported when several are missing.
    missingId: {
      id = ResourceIds.timeText;
      AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ResourceIds.sendingView;
      IMMessageSendingView sendingView = ViewBindings.findChildViewById(rootView, id);
      if (sendingView == null) {
        break missingId;
      }

      id = ResourceIds.avatarImage;
      AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ResourceIds.nameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException, but only after
      // the four lookups above have succeeded.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.statusText;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ChatMessageBinding((ConstraintLayout) rootView, sendingView, avatarImage, nameText,
          contentLayout, statusText, timeText, topDivider, bottomDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
