/*
 * Wraps the item_user_remark_text_info view, whose root is a single QMUILinkTextView, so root and
 * remarkText are the same object. The inflate overloads create the view, optionally add it to a
 * parent, and pass it to bind, which wraps it without looking up any children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;
import com.im.sdk.view.link.textview.QMUILinkTextView;

/**
 * View binding for the item_user_remark_text_info layout.
 */
public final class UserRemarkTextInfoBinding implements ViewBinding {
  @NonNull
  private final  QMUILinkTextView root;

  @NonNull
  public final  QMUILinkTextView remarkText;

  private UserRemarkTextInfoBinding(@NonNull  QMUILinkTextView root,
      @NonNull  QMUILinkTextView remarkText) {
    this.root = root;
    this.remarkText = remarkText;
  }

  @Override
  @NonNull
  public QMUILinkTextView getRoot() {
    return root;
  }

  @NonNull
  public static  UserRemarkTextInfoBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  UserRemarkTextInfoBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attachment, when requested, goes through addView
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_user_remark_text_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  UserRemarkTextInfoBinding bind(@NonNull  View rootView) {
    // Explicit null check, because no child lookup runs that would catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a QMUILinkTextView.
    QMUILinkTextView remarkText = (QMUILinkTextView) rootView;
    return new UserRemarkTextInfoBinding((QMUILinkTextView) rootView, remarkText);
  }
}
