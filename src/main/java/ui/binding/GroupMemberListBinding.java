/*
 * Binds the fragment_chat_info_group_member layout and exposes its RecyclerView, found by the id
 * rvGroupMembers beneath a ConstraintLayout root. inflate creates the views, and bind checks for
 * the one required child, returning a binding or throwing with the missing id's resource name.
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

public final class GroupMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView memberList;

  private GroupMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView memberList) {
    this.rootView = rootView;
    this.memberList = memberList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is created separately from parent. parent only supplies layout params,
    // unless attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.fragment_chat_info_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.rvGroupMembers;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches or the root is not a ViewGroup.
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new GroupMemberListBinding((ConstraintLayout) rootView, memberList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
