/*
 * Binds item_chat_setting_menu_listview_item, a ConstraintLayout row with a single title text
 * view. Callers either inflate it detached, optionally adding it to a parent, or bind an existing
 * row view. bind casts the root, looks up the title by id and throws a NullPointerException naming
 * the id if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class ChatSettingMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public field alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BBAppCompatTextView titleText;

  private ChatSettingMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BBAppCompatTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatSettingMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatSettingMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, while attaching is left to the check
    // below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_chat_setting_menu_listview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatSettingMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any other class fails here with ClassCastException, before the title lookup
      // runs, and the labelled block does not catch it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.title;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ChatSettingMenuItemBinding((ConstraintLayout) rootView, container, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
