/*
 * Binds a layout made of a LinearLayoutCompat root and one RecyclerView. inflate creates the root
 * detached and optionally attaches it. bind then locates the list by id and throws a
 * NullPointerException with the resource name when it is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bbc.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding class for {@code R.layout.fragment_group_invite_links}
 */
public final class GroupInviteLinksBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  /**
   * Found under R.id.groupInviteLinkList. A RecyclerView shows no items until an adapter is set on
   * it.
   */
  @NonNull
  public final RecyclerView linkList;

  private GroupInviteLinksBinding(@NonNull LinearLayoutCompat root,
      @NonNull RecyclerView linkList) {
    this.root = root;
    this.linkList = linkList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static GroupInviteLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupInviteLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while false defers attachment to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_invite_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupInviteLinksBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupInviteLinkList;
      RecyclerView linkList = ViewBindings.findChildViewById(rootView, id);
      if (linkList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new GroupInviteLinksBinding((LinearLayoutCompat) rootView, linkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
