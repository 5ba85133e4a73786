/*
 * Binds item_global_search_group: a LinearLayoutCompat root and one required BBAppCompatTextView,
 * tvGroupName. inflate builds the tree, optionally adds it to a parent, and passes it to bind.
 * bind finds the text view by ID and throws with its resource name if it is absent.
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
 * View binding for the item_global_search_group layout.
 */
public final class GlobalSearchGroupBinding implements ViewBinding {
  @NonNull
  private final  LinearLayoutCompat root;

  @NonNull
  public final  BBAppCompatTextView tvGroupName;

  private GlobalSearchGroupBinding(@NonNull  LinearLayoutCompat root,
      @NonNull  BBAppCompatTextView tvGroupName) {
    this.root = root;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static  GlobalSearchGroupBinding inflate(@NonNull  LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  GlobalSearchGroupBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The inflater does not attach, so a requested
    // attachment happens through addView, with a non-null parent required.
    View root = inflater.inflate(R.layout.item_global_search_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  GlobalSearchGroupBinding bind(@NonNull  View rootView) {
    // With a single required child, a plain if is used instead of a labeled block; failure
    // produces the same message format.
    int id = R.id.tvGroupName;
    BBAppCompatTextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
    if (tvGroupName == null) {
      // For an absent tvGroupName, the message ends in "id/tvGroupName".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a LinearLayoutCompat.
    return new GlobalSearchGroupBinding((LinearLayoutCompat) rootView, tvGroupName);
  }
}
