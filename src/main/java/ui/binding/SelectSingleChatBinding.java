/*
 * Binds the fragment_select_single_chat_conversation layout: a ConstraintLayout root with a
 * button, a SideIndexBar, two RecyclerViews and a separator view. Both inflate overloads route
 * into bind, which finds five children by id in order. bind throws a NullPointerException naming
 * the first missing one. Once all are present, the private constructor stores them and getRoot
 * returns the root.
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
import com.im.bbchat.widget.SideIndexBar;

public final class SelectSingleChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton selectSingleChatButton;

  /**
   * Looked up under R.id.indexContactsLayout, not under an id matching the field name.
   */
  @NonNull
  public final SideIndexBar sideIndexBar;

  /**
   * One of two separate lists: this one comes from R.id.rvSelectSingleChat, and selectedChatList
   * from R.id.rvSelectedChat.
   */
  @NonNull
  public final RecyclerView selectSingleChatList;

  @NonNull
  public final RecyclerView selectedChatList;

  /**
   * Filled from the constructor parameter selectedChatLine, which bind finds under
   * R.id.rvSelectedChatLineView.
   */
  @NonNull
  public final View rvSelectedChatLineView;

  private SelectSingleChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton selectSingleChatButton, @NonNull SideIndexBar sideIndexBar,
      @NonNull RecyclerView selectSingleChatList, @NonNull RecyclerView selectedChatList,
      @NonNull View selectedChatLine) {
    this.rootView = rootView;
    this.selectSingleChatButton = selectSingleChatButton;
    this.sideIndexBar = sideIndexBar;
    this.selectSingleChatList = selectSingleChatList;
    this.selectedChatList = selectedChatList;
    this.rvSelectedChatLineView = selectedChatLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectSingleChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectSingleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_single_chat_conversation, parent, false);
    // parent must be non-null when attachToParent is true. With false the caller gets a detached
    // root to add later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectSingleChatBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the one reported, so each lookup sets id first.
    int id;
    missingId: {
      id = R.id.btnSelectSingleChat;
      AppCompatButton selectSingleChatButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSingleChatButton == null) {
        break missingId;
      }

      id = R.id.indexContactsLayout;
      SideIndexBar sideIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (sideIndexBar == null) {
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

      id = R.id.rvSelectedChatLineView;
      View selectedChatLine = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatLine == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new SelectSingleChatBinding((ConstraintLayout) rootView, selectSingleChatButton,
          sideIndexBar, selectSingleChatList, selectedChatList, selectedChatLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
