/*
 * Binds the layout of one conversation-list row. inflate builds the view tree from
 * conversation_item_view and hands it to bind, which finds the conversation content view and wraps
 * both in the binding. The root also serves as the swipe-menu layout, so rootView and
 * swipeMenuLayout hold the same object.
 */
package app.chat.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.chat.res.R;
import com.im.sdk.view.conversation.IMHolderConversationView;
import com.im.sdk.view.message.swipemenu.IMSwipeMenuLayout;

/**
 * One row of the conversation list (ConversationView): a swipe-menu layout holding the row's
 * conversation view and its top, mute and delete menu buttons. The root itself is exposed as
 * swipeMenuLayout.
 */
public final class ConversationItemViewBinding implements ViewBinding {
  @NonNull
  private final IMSwipeMenuLayout rootView;

  @NonNull
  public final IMSwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final IMHolderConversationView conversationItemView;

  private ConversationItemViewBinding(@NonNull IMSwipeMenuLayout rootView,
      @NonNull IMHolderConversationView conversationItemView) {
    this.rootView = rootView;
    this.swipeMenuLayout = rootView;
    this.conversationItemView = conversationItemView;
  }

  @Override
  @NonNull
  public IMSwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent still supplies its layout params, and
    // it is added only if attachToParent is set. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationItemViewBinding bind(@NonNull View rootView) {
    int id = R.id.conversation_content;
    IMHolderConversationView conversationItemView = ViewBindings.findChildViewById(rootView, id);
    if (conversationItemView == null) {
      // The exception names the missing id's resource, so a layout without conversation_content
      // fails at bind time with a clear message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must itself be an IMSwipeMenuLayout, or this cast throws.
    return new ConversationItemViewBinding((IMSwipeMenuLayout) rootView, conversationItemView);
  }
}
