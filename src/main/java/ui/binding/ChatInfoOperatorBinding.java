/*
 * Binds layout_chat_info_operator, whose views are added straight into a caller-supplied parent
 * rather than under a root of their own. inflate attaches the layout to parent and then binds
 * against parent itself. As a result getRoot returns that parent, and bind finds the fragment
 * container and the operator view among its descendants.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.ChatInfoOperatorAddFriendView;

public final class ChatInfoOperatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContent;

  @NonNull
  public final ChatInfoOperatorAddFriendView operatorView;

  private ChatInfoOperatorBinding(@NonNull View rootView,
      @NonNull FragmentContainerView fragmentContent,
      @NonNull ChatInfoOperatorAddFriendView operatorView) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.operatorView = operatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not stop a null argument at run time, and
    // without a parent the inflated views would have nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. The view it returns
    // is ignored, and lookups start from parent.
    inflater.inflate(R.layout.layout_chat_info_operator, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatInfoOperatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fcChatInfoContent;
      FragmentContainerView fragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContent == null) {
        break missingId;
      }

      id = R.id.operatorView;
      ChatInfoOperatorAddFriendView operatorView = ViewBindings.findChildViewById(rootView, id);
      if (operatorView == null) {
        break missingId;
      }

      return new ChatInfoOperatorBinding(rootView, fragmentContent, operatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
