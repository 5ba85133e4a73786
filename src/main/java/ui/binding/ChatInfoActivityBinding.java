/*
 * Binds the activity_chat_info layout, whose root is itself a FragmentContainerView, so the single
 * exposed container field and the root are the same object. inflate creates the view, and bind
 * wraps it without any child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

public final class ChatInfoActivityBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView container;

  private ChatInfoActivityBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoActivityBinding bind(@NonNull View rootView) {
    // This is the only check bind makes; an unexpected root type fails instead on the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root view itself, not a child, so no id lookup is needed.
    FragmentContainerView container = (FragmentContainerView) rootView;

    return new ChatInfoActivityBinding((FragmentContainerView) rootView, container);
  }
}
