/*
 * Binds one message-search result row, holding a status view, an avatar, the matched content text,
 * a date and a name inside a ConstraintLayout root. Either inflate overload builds the row and
 * hands the root to bind; bind resolves all five children by id in a fixed order and builds an
 * immutable binding, or throws NullPointerException naming the first missing child. A row can
 * therefore be bound from freshly inflated views or from an existing root view.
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
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.MessageKeyWordTextView;
import com.im.sdk.view.message.widget.IMMessageSendingView;
import com.im.bbchat.widget.image.BBImageView;

public final class ChatMessageSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as IMMessageSendingView, not an image view, despite its prefix; findChildViewById
   * returns the target type through an unchecked generic cast, so a view of another type under
   * this id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final IMMessageSendingView ivConversationStatus;

  @NonNull
  public final BBImageView ivSearchMessageAvatar;

  /**
   * A MessageKeyWordTextView rather than a plain text view; any keyword handling lives in that
   * widget, not in this binding.
   */
  @NonNull
  public final MessageKeyWordTextView tvSearchMessageContent;

  @NonNull
  public final BBAppCompatTextView tvSearchMessageDate;

  @NonNull
  public final BBAppCompatTextView tvSearchMessageName;

  /**
   * Called only from bind after every lookup has succeeded, so each field is non-null for the
   * binding's whole life.
   */
  private ChatMessageSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull IMMessageSendingView ivConversationStatus,
      @NonNull BBImageView ivSearchMessageAvatar,
      @NonNull MessageKeyWordTextView tvSearchMessageContent,
      @NonNull BBAppCompatTextView tvSearchMessageDate,
      @NonNull BBAppCompatTextView tvSearchMessageName) {
    this.rootView = rootView;
    this.ivConversationStatus = ivConversationStatus;
    this.ivSearchMessageAvatar = ivSearchMessageAvatar;
    this.tvSearchMessageContent = tvSearchMessageContent;
    this.tvSearchMessageDate = tvSearchMessageDate;
    this.tvSearchMessageName = tvSearchMessageName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, so its root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce layout params; the root is added to it below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in field order: status, avatar, content, date, name; the first null stops the
   * rest.
   */
  @NonNull
  public static ChatMessageSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ivConversationStatus;
      IMMessageSendingView ivConversationStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConversationStatus == null) {
        break missingId;
      }

      id = R.id.ivSearchMessageAvatar;
      BBImageView ivSearchMessageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchMessageAvatar == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageContent;
      MessageKeyWordTextView tvSearchMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageContent == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageDate;
      BBAppCompatTextView tvSearchMessageDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageDate == null) {
        break missingId;
      }

      id = R.id.tvSearchMessageName;
      BBAppCompatTextView tvSearchMessageName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessageName == null) {
        break missingId;
      }

      return new ChatMessageSearchBinding((ConstraintLayout) rootView, ivConversationStatus,
          ivSearchMessageAvatar, tvSearchMessageContent, tvSearchMessageDate, tvSearchMessageName);
    }
    // Example: with status, avatar and content present but tvSearchMessageDate absent, id holds
    // R.id.tvSearchMessageDate when the block is left, so the name lookup never runs and the date
    // id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
