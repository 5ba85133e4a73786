/*
 * Binds the dialog_chat_info_more layout to a typed reference for its one required child, a
 * RecyclerView with id rvChatInfoMorePop, under a RelativeLayout root. inflate builds the tree and
 * bind checks that the list exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class DialogChatInfoMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is exposed as a plain RecyclerView; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView popList;

  private DialogChatInfoMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView popList) {
    this.rootView = rootView;
    this.popList = popList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatInfoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatInfoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching and then added by hand, so bind sees the
    // RelativeLayout root, not parent.
    View root = inflater.inflate(R.layout.dialog_chat_info_more, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatInfoMoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rvChatInfoMorePop;
      RecyclerView popList = ViewBindings.findChildViewById(rootView, id);
      if (popList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new DialogChatInfoMoreBinding((RelativeLayout) rootView, popList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
