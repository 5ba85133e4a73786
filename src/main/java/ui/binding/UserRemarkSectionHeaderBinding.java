/*
 * Wraps the item_user_remark_section_header view, whose root is a single BBAppCompatTextView, so
 * root and headerText are the same object. The inflate overloads create the view, optionally add
 * it to a parent, and pass it to bind, which wraps it without looking up any children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * View binding for the item_user_remark_section_header layout.
 */
public final class UserRemarkSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final  BBAppCompatTextView root;

  @NonNull
  public final  BBAppCompatTextView headerText;

  private UserRemarkSectionHeaderBinding(@NonNull  BBAppCompatTextView root,
      @NonNull  BBAppCompatTextView headerText) {
    this.root = root;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public BBAppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static  UserRemarkSectionHeaderBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  UserRemarkSectionHeaderBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A requested attachment is done by addView and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_user_remark_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  UserRemarkSectionHeaderBinding bind(@NonNull  View rootView) {
    // Explicit null check, since no lookup runs that would otherwise fail; the message names the
    // parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the text view, so this cast throws ClassCastException if the layout's
    // root is another type.
    BBAppCompatTextView headerText = (BBAppCompatTextView) rootView;
    return new UserRemarkSectionHeaderBinding((BBAppCompatTextView) rootView, headerText);
  }
}
