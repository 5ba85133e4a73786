/*
 * Binds the chat_message_bottom_action_menu layout, a LinearLayoutCompat holding two
 * MaterialButtons found by the ids deleteMessageBtn and forwardMessageBtn. inflate turns the
 * layout into views and passes the root to bind. bind looks the buttons up in order and either
 * returns a binding holding both or throws a NullPointerException naming the first id not found.
 * The field names differ from the layout ids, so searching the layout for a field name will not
 * find it.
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

import com.google.android.material.button.MaterialButton;
import com.im.bbc.R;

public final class ChatMessageActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton deleteMessageButton;

  @NonNull
  public final MaterialButton forwardMessageButton;

  private ChatMessageActionMenuBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton deleteMessageButton, @NonNull MaterialButton forwardMessageButton) {
    this.rootView = rootView;
    this.deleteMessageButton = deleteMessageButton;
    this.forwardMessageButton = forwardMessageButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses parent only for layout
    // params; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.chat_message_bottom_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageActionMenuBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.deleteMessageBtn;
      MaterialButton deleteMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageButton == null) {
        break missingId;
      }

      id = R.id.forwardMessageBtn;
      MaterialButton forwardMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardMessageButton == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded. The root must be a LinearLayoutCompat or
      // the cast fails.
      return new ChatMessageActionMenuBinding((LinearLayoutCompat) rootView, deleteMessageButton,
          forwardMessageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
