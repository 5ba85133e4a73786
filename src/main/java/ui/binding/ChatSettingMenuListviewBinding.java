/*
 * Wraps the views that view_chat_setting_menu_listview adds straight into a caller-supplied
 * parent, so that parent is the root. Unlike the other inflate paths in this package there is no
 * detached variant. parent is required, and bind searches it for the bg view, the menu
 * RecyclerView and the planeBox ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

public final class ChatSettingMenuListviewBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final View bg;

  @NonNull
  public final RecyclerView menuRecyclerView;

  @NonNull
  public final ConstraintLayout planeBox;

  private ChatSettingMenuListviewBinding(@NonNull View root, @NonNull View bg,
      @NonNull RecyclerView menuRecyclerView, @NonNull ConstraintLayout planeBox) {
    this.root = root;
    this.bg = bg;
    this.menuRecyclerView = menuRecyclerView;
    this.planeBox = planeBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ChatSettingMenuListviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the inflated content has nowhere else to go and
    // bind needs the parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, the inflater attaches the inflated content to
    // parent. bind therefore receives parent itself rather than a newly created root.
    inflater.inflate(R.layout.view_chat_setting_menu_listview, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatSettingMenuListviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.menuRecyclerView;
      RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (menuRecyclerView == null) {
        break missingId;
      }

      id = R.id.planeBox;
      ConstraintLayout planeBox = ViewBindings.findChildViewById(rootView, id);
      if (planeBox == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is needed and no ClassCastException can arise
      // on this path.
      return new ChatSettingMenuListviewBinding(rootView, bg, menuRecyclerView, planeBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
