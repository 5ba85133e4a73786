/*
 * Binds the recent chat selection layout: a LinearLayoutCompat root holding two lists and a
 * separator view. inflate builds the tree and hands it to bind. bind fetches the three required
 * children in order and throws at the first one that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class FragmentSelectRecentChatConversationBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final RecyclerView recentChatList;

  public final RecyclerView selectedChatList;

  /**
   * Bound from R.id.rvSelectedChatLineView. It is typed as a plain View, so any view class under
   * that ID is accepted.
   */
  public final View selectedChatLine;

  private FragmentSelectRecentChatConversationBinding(LinearLayoutCompat rootView,
      RecyclerView recentChatList, RecyclerView selectedChatList, View selectedChatLine) {
    this.rootView = rootView;
    this.recentChatList = recentChatList;
    this.selectedChatList = selectedChatList;
    this.selectedChatLine = selectedChatLine;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentSelectRecentChatConversationBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The view is not attached during inflation, so bind receives the new root rather than the
    // parent. attachToParent true then requires a non-null viewGroup.
    View root = inflater.inflate(R.layout.fragment_select_recent_chat_conversation, viewGroup,
        false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static FragmentSelectRecentChatConversationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSelectRecentChatConversationBinding bind(View rootView) {
    // Each lookup stores its ID in id first, so the exception below names the exact child that was
    // not found.
    int id;
    missingId: {
      id = R.id.rvSelectRecentChat;
      RecyclerView recentChatList = ViewBindings.findChildViewById(rootView, id);
      if (recentChatList == null) {
        break missingId;
      }
      id = R.id.rvSelectedChat;
      RecyclerView selectedChatList = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatList == null) {
        break missingId;
      }
      id = R.id.rvSelectedChatLineView;
      View selectedChatLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatLine == null) {
        break missingId;
      }
      // The root cast runs only after all lookups succeed. A root of another type throws
      // ClassCastException here.
      return new FragmentSelectRecentChatConversationBinding((LinearLayoutCompat) rootView,
          recentChatList, selectedChatList, selectedChatLine);
    }
    // This is reached only via a break, with id set to the failed lookup's ID.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
