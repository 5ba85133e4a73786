/*
 * Binds the view_toolbar_layout layout, whose root is a MaterialToolbar holding a title, a
 * right-hand button and a number text view. inflate builds the tree and passes it to bind. The
 * other bindings here that include a toolbar also call bind directly on that included view. bind
 * finds the three children and throws naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.CustomTextView;

/**
 * View binding for layout/view_toolbar_layout.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar root;

  @NonNull
  public final BBAppCompatTextView titleView;

  /**
   * Same object as root: bind sets both from the one cast of rootView.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CustomTextView toolbarRightBtn;

  @NonNull
  public final BBAppCompatTextView tvNumber;

  private ToolbarLayoutBinding(
      @NonNull MaterialToolbar root,
      @NonNull BBAppCompatTextView titleView,
      @NonNull MaterialToolbar toolbar,
      @NonNull CustomTextView toolbarRightBtn,
      @NonNull BBAppCompatTextView tvNumber) {
    this.root = root;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.toolbarRightBtn = toolbarRightBtn;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params. Attaching happens via addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // titleView is checked before the cast below, so a tree missing it throws
      // NullPointerException even if rootView is not a MaterialToolbar.
      id = R.id.titleView;
      BBAppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The toolbar is the root itself, taken by cast because the child lookups search below the
      // root and never match the root's own id. A root of another class throws ClassCastException
      // here.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.toolbarRightBtn;
      CustomTextView toolbarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightBtn == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      BBAppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ToolbarLayoutBinding((MaterialToolbar) rootView, titleView, toolbar,
          toolbarRightBtn, tvNumber);
    }
    // Reached only by break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
