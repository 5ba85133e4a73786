/*
 * Wraps the group-list fragment layout, whose only bound child is a RecyclerView found by the id
 * rvGroupList. inflate and inflateAndAttach inflate R.layout.fragment_chat_info_group_list and
 * then call bind, which throws a NullPointerException naming that id when it is absent.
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

public final class FragmentChatInfoGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView groupList;

  private FragmentChatInfoGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView groupList) {
    this.rootView = rootView;
    this.groupList = groupList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatInfoGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentChatInfoGroupListBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. The parent, when given, only provides layout params, and it
    // must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_info_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatInfoGroupListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // With a single lookup, the only error this block can lead to names rvGroupList.
    missingId: {
      id = R.id.rvGroupList;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentChatInfoGroupListBinding((ConstraintLayout) rootView, groupList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
