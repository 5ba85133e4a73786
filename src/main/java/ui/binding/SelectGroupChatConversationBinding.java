/*
 * Binds the fragment_select_group_chat_conversation layout: a ConstraintLayout root with a button,
 * two RecyclerViews found by rvSelectSingleChat and rvSelectedChat, and a line view. inflate
 * creates the tree and delegates to bind, which finds the four children in a fixed order and
 * constructs the binding only when all exist; otherwise it throws a NullPointerException that
 * names the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

/**
 * fragment_select_group_chat_conversation 布局的视图绑定
 */
public final class SelectGroupChatConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton selectSingleChatButton;

  /**
   * selectSingleChatList and selectedChatList come from different ids and are separate views; each
   * needs its own adapter and layout manager before it can show rows.
   */
  @NonNull
  public final RecyclerView selectSingleChatList;

  @NonNull
  public final RecyclerView selectedChatList;

  @NonNull
  public final View selectedChatLineView;

  private SelectGroupChatConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton selectSingleChatButton,
      @NonNull RecyclerView selectSingleChatList, @NonNull RecyclerView selectedChatList,
      @NonNull View selectedChatLineView) {
    this.rootView = rootView;
    this.selectSingleChatButton = selectSingleChatButton;
    this.selectSingleChatList = selectSingleChatList;
    this.selectedChatList = selectedChatList;
    this.selectedChatLineView = selectedChatLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGroupChatConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGroupChatConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_group_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGroupChatConversationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // If rvSelectedChat is missing, the button and rvSelectSingleChat have already been found, id
    // equals R.id.rvSelectedChat at the break, and the line view is left unchecked.
    missingId: {
      id = R.id.btnSelectSingleChat;
      AppCompatButton selectSingleChatButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSingleChatButton == null) {
        break missingId;
      }

      id = R.id.rvSelectSingleChat;
      RecyclerView selectSingleChatList = ViewBindings.findChildViewById(rootView, id);
      if (selectSingleChatList == null) {
        break missingId;
      }

      id = R.id.rvSelectedChat;
      RecyclerView selectedChatList = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatList == null) {
        break missingId;
      }

      // The same rvSelectedChat and rvSelectedChatLineView id names appear in
      // fragment_select_group_members; each binding searches only under its own root, so the two
      // screens get separate views.
      id = R.id.rvSelectedChatLineView;
      View selectedChatLineView = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatLineView == null) {
        break missingId;
      }

      return new SelectGroupChatConversationBinding((ConstraintLayout) rootView,
          selectSingleChatButton, selectSingleChatList, selectedChatList, selectedChatLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
