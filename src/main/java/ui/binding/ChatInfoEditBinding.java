/*
 * Binds the activity_edit_conversation_info layout, whose StateToolBarLinearLayout root holds two
 * ViewStubs, one for a manager editing view and one for a user editing view. Both inflate
 * overloads create the root detached and then hand it to bind. bind looks up each stub by id and
 * stops at the first missing one with a NullPointerException that names it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarLinearLayout;

public final class ChatInfoEditBinding implements ViewBinding {
  @NonNull
  private final StateToolBarLinearLayout rootView;

  @NonNull
  public final StateToolBarLinearLayout container;

  /**
   * Held as the stub itself. Once a ViewStub is inflated it removes itself from the hierarchy, so
   * a later bind on the same root cannot find it and throws, and inflating the same stub a second
   * time fails.
   */
  @NonNull
  public final ViewStub managerInfoStub;

  @NonNull
  public final ViewStub userInfoStub;

  private ChatInfoEditBinding(@NonNull StateToolBarLinearLayout rootView,
      @NonNull StateToolBarLinearLayout container, @NonNull ViewStub managerInfoStub,
      @NonNull ViewStub userInfoStub) {
    this.rootView = rootView;
    this.container = container;
    this.managerInfoStub = managerInfoStub;
    this.userInfoStub = userInfoStub;
  }

  @Override
  @NonNull
  public StateToolBarLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, and attaching is
    // done by hand below. For that reason parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_conversation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoEditBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor. id always holds the id of the
    // lookup that failed, which the exception below reports.
    missingId: {
      StateToolBarLinearLayout container = (StateToolBarLinearLayout) rootView;

      id = R.id.vsChatInfoEditByManager;
      ViewStub managerInfoStub = ViewBindings.findChildViewById(rootView, id);
      if (managerInfoStub == null) {
        break missingId;
      }

      id = R.id.vsChatInfoEditByUser;
      ViewStub userInfoStub = ViewBindings.findChildViewById(rootView, id);
      if (userInfoStub == null) {
        break missingId;
      }

      return new ChatInfoEditBinding((StateToolBarLinearLayout) rootView, container,
          managerInfoStub, userInfoStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
