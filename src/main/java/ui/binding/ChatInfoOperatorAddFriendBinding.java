/*
 * Binds the chat info operator add-friend layout, exposing its ConstraintLayout root, a
 * ChatInfoCusAddFriendView and a RecyclerView as typed fields. The inflate overloads build the
 * layout and delegate to bind, which casts the root, looks up each child by id in a fixed order
 * and throws on the first one absent. The root is stored twice, as the private rootView returned
 * by getRoot and as the public container, both pointing at one object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.ChatInfoCusAddFriendView;

public final class ChatInfoOperatorAddFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ChatInfoCusAddFriendView chatInfoCusAddFriendView;

  /**
   * Only the view reference is held here; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvChatInfoOperator;

  private ChatInfoOperatorAddFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull ChatInfoCusAddFriendView chatInfoCusAddFriendView,
      @NonNull RecyclerView rvChatInfoOperator) {
    this.rootView = rootView;
    this.container = container;
    this.chatInfoCusAddFriendView = chatInfoCusAddFriendView;
    this.rvChatInfoOperator = rvChatInfoOperator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoOperatorAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoOperatorAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding afterwards keeps bind working on the layout
    // root itself rather than on the parent that inflate would otherwise return; a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_chat_info_operator_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before any lookup, so a root of another type fails with
   * ClassCastException before any missing child can be reported.
   */
  @NonNull
  public static ChatInfoOperatorAddFriendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.chatInfoCusAddFriendView;
      ChatInfoCusAddFriendView chatInfoCusAddFriendView = ViewBindings.findChildViewById(rootView, id);
      if (chatInfoCusAddFriendView == null) {
        break missingId;
      }

      id = R.id.rvChatInfoOperator;
      RecyclerView rvChatInfoOperator = ViewBindings.findChildViewById(rootView, id);
      if (rvChatInfoOperator == null) {
        break missingId;
      }

      return new ChatInfoOperatorAddFriendBinding((ConstraintLayout) rootView, container,
          chatInfoCusAddFriendView, rvChatInfoOperator);
    }
    // If chatInfoCusAddFriendView is found but rvChatInfoOperator is not, id still holds
    // R.id.rvChatInfoOperator, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
