/*
 * Wraps the activity_my_group_list layout: a LinearLayoutCompat root holding a RecyclerView and an
 * included toolbar. inflate builds the tree and passes it to bind. bind finds the two children,
 * binds the toolbar through ToolbarLayoutBinding, and throws naming the first id it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;

/**
 * View binding for layout/activity_my_group_list.
 */
public final class ActivityMyGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final RecyclerView rvGroupList;

  /**
   * Nested binding of the tl_layout child; the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarLayoutBinding tlLayout;

  private ActivityMyGroupListBinding(@NonNull LinearLayoutCompat root,
      @NonNull RecyclerView rvGroupList, @NonNull ToolbarLayoutBinding tlLayout) {
    this.root = root;
    this.rvGroupList = rvGroupList;
    this.tlLayout = tlLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMyGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even if asked, so the parent only supplies layout params. Attaching
    // happens on the next line and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_my_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyGroupListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.rv_group_list;
      RecyclerView rvGroupList = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupList == null) {
        break missingId;
      }

      id = R.id.tl_layout;
      // Looked up as a plain View because ToolbarLayoutBinding.bind casts and checks it. A missing
      // toolbar child throws from that call rather than breaking out here.
      View tlLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlLayout == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_tlLayout = ToolbarLayoutBinding.bind(tlLayout);

      return new ActivityMyGroupListBinding((LinearLayoutCompat) rootView, rvGroupList,
          binding_tlLayout);
    }
    // Only reached via break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
