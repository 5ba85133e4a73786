/*
 * Wraps the root of the fragment_add_contact_search layout in a binding that exposes only that
 * root and looks up no child views; both inflate overloads end in bind, and a view inflated
 * elsewhere can be passed to bind directly.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

/**
 * fragment_add_contact_search 布局的视图绑定
 */
public final class AddContactSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AddContactSearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, while
    // a non-null parent still supplies layout parameters; attachment, when asked for, is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_add_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a ConstraintLayout; any other view type throws
    // ClassCastException here.
    return new AddContactSearchBinding((ConstraintLayout) rootView);
  }
}
