/*
 * Binds the fragment_select_group_members layout: a ConstraintLayout root holding a SideIndexBar,
 * a LinearLayoutCompat entry, a RecyclerView of group members, a CoordinatorLayout box, a second
 * RecyclerView for selected chats and a line view. inflate creates the tree and delegates to bind,
 * which resolves the six children in declaration order. bind returns a binding only when every
 * child is found; the first null lookup ends it with a NullPointerException that names that view's
 * id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.SideIndexBar;

/**
 * fragment_select_group_members 布局的视图绑定
 */
public final class SelectGroupMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SideIndexBar indexBar;

  @NonNull
  public final LinearLayoutCompat selectSingleChatEntry;

  @NonNull
  public final RecyclerView groupMembersList;

  /**
   * Looked up by R.id.rvSelectSingleChatBox and typed as CoordinatorLayout, so a view of another
   * type under that id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout selectSingleChatBox;

  @NonNull
  public final RecyclerView selectedChatList;

  @NonNull
  public final View selectedChatLineView;

  private SelectGroupMembersBinding(@NonNull ConstraintLayout rootView,
      @NonNull SideIndexBar indexBar, @NonNull LinearLayoutCompat selectSingleChatEntry,
      @NonNull RecyclerView groupMembersList, @NonNull CoordinatorLayout selectSingleChatBox,
      @NonNull RecyclerView selectedChatList, @NonNull View selectedChatLineView) {
    this.rootView = rootView;
    this.indexBar = indexBar;
    this.selectSingleChatEntry = selectSingleChatEntry;
    this.groupMembersList = groupMembersList;
    this.selectSingleChatBox = selectSingleChatBox;
    this.selectedChatList = selectedChatList;
    this.selectedChatLineView = selectedChatLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only for layout parameters, then adding the root separately, makes bind
    // receive the fragment layout's own root in both branches.
    View root = inflater.inflate(R.layout.fragment_select_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGroupMembersBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Six lookups run in turn; for instance, with rvGroupMembers absent, indexContactsLayout and
    // layoutSelectSingleChatEntry succeed, id is R.id.rvGroupMembers at the break, and the last
    // three ids are never searched.
    missingId: {
      id = R.id.indexContactsLayout;
      SideIndexBar indexBar = ViewBindings.findChildViewById(rootView, id);
      if (indexBar == null) {
        break missingId;
      }

      id = R.id.layoutSelectSingleChatEntry;
      LinearLayoutCompat selectSingleChatEntry = ViewBindings.findChildViewById(rootView, id);
      if (selectSingleChatEntry == null) {
        break missingId;
      }

      id = R.id.rvGroupMembers;
      RecyclerView groupMembersList = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersList == null) {
        break missingId;
      }

      id = R.id.rvSelectSingleChatBox;
      CoordinatorLayout selectSingleChatBox = ViewBindings.findChildViewById(rootView, id);
      if (selectSingleChatBox == null) {
        break missingId;
      }

      id = R.id.rvSelectedChat;
      RecyclerView selectedChatList = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatList == null) {
        break missingId;
      }

      id = R.id.rvSelectedChatLineView;
      View selectedChatLineView = ViewBindings.findChildViewById(rootView, id);
      if (selectedChatLineView == null) {
        break missingId;
      }

      return new SelectGroupMembersBinding((ConstraintLayout) rootView, indexBar,
          selectSingleChatEntry, groupMembersList, selectSingleChatBox, selectedChatList,
          selectedChatLineView);
    }
    // Reachable only through a break, with id naming the first view not found, so the message
    // points to exactly one missing id even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
