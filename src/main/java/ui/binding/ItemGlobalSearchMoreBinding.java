/*
 * Wraps the item_global_search_more layout, a LinearLayoutCompat root with one text view; bind
 * finds that view and stores it with the root, and inflate builds the tree and delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * View binding for layout/item_global_search_more.
 */
public final class ItemGlobalSearchMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final BBAppCompatTextView tvViewMore;

  private ItemGlobalSearchMoreBinding(@NonNull LinearLayoutCompat root,
      @NonNull BBAppCompatTextView tvViewMore) {
    this.root = root;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static ItemGlobalSearchMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlobalSearchMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the parent only supplies layout params. The explicit addView below does any
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_global_search_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlobalSearchMoreBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // With one lookup, the only way out by break is a missing tvViewMore, and id then holds its
    // id.
    missingId: {
      id = R.id.tvViewMore;
      BBAppCompatTextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // Casts the root, so a view that is not a LinearLayoutCompat throws ClassCastException here.
      return new ItemGlobalSearchMoreBinding((LinearLayoutCompat) rootView, tvViewMore);
    }
    // Reached only when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
