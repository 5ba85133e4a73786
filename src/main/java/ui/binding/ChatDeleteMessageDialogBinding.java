/*
 * Binds the delete-message dialog layout to typed fields: an alert text, three text actions and a
 * divider. inflate or inflateAndAttach create the tree from R.layout.chat_delete_message_dialog
 * and pass the root to bind. bind resolves the five children in order and throws a
 * NullPointerException naming the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ChatDeleteMessageDialogBinding implements ViewBinding {
  @NonNull
  private final androidx.appcompat.widget.LinearLayoutCompat rootView;

  @NonNull
  public final BBAppCompatTextView alertText;

  @NonNull
  public final BBAppCompatTextView delete;

  @NonNull
  public final BBAppCompatTextView deleteCancel;

  @NonNull
  public final BBAppCompatTextView deleteRecall;

  @NonNull
  public final View viewDivider;

  /**
   * Reached only from bind, once all five lookups have returned non-null views.
   */
  private ChatDeleteMessageDialogBinding(@NonNull androidx.appcompat.widget.LinearLayoutCompat rootView,
      @NonNull BBAppCompatTextView alertText, @NonNull BBAppCompatTextView delete,
      @NonNull BBAppCompatTextView deleteCancel, @NonNull BBAppCompatTextView deleteRecall,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.alertText = alertText;
    this.delete = delete;
    this.deleteCancel = deleteCancel;
    this.deleteRecall = deleteRecall;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDeleteMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflateAndAttach with no parent and no attaching.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ChatDeleteMessageDialogBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.chat_delete_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDeleteMessageDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup, so the throw
    // below reports it. For example, if deleteCancel is absent, the message names deleteCancel,
    // and deleteRecall and viewDivider are never looked up.
    missingId: {
      id = R.id.alertText;
      BBAppCompatTextView alertText = ViewBindings.findChildViewById(rootView, id);
      if (alertText == null) {
        break missingId;
      }

      id = R.id.delete;
      BBAppCompatTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteCancel;
      BBAppCompatTextView deleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteCancel == null) {
        break missingId;
      }

      id = R.id.deleteRecall;
      BBAppCompatTextView deleteRecall = ViewBindings.findChildViewById(rootView, id);
      if (deleteRecall == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat; a layout whose top element is another type fails
      // with a ClassCastException.
      return new ChatDeleteMessageDialogBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView,
          alertText, delete, deleteCancel, deleteRecall, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
