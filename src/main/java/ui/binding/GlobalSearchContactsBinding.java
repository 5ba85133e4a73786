/*
 * Gives typed access to the views of one contact row in global search results: an avatar, a title
 * and subtitle built on SignKeyWordTextView, and a type label. inflate creates the row, adds it to
 * a parent if asked, and passes it to bind. bind looks up the four children in a fixed order and
 * throws on the first one that is missing. Every field points into the tree returned by getRoot
 * and stays the same after construction.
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
import com.im.bbchat.widget.SignKeyWordTextView;
import com.im.bbchat.widget.image.BBImageView;

public final class GlobalSearchContactsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root view, filled from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BBImageView searchContactAvatar;

  @NonNull
  public final SignKeyWordTextView searchContactSubTitle;

  @NonNull
  public final SignKeyWordTextView searchContactTitle;

  @NonNull
  public final BBAppCompatTextView searchContactType;

  private GlobalSearchContactsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull BBImageView searchContactAvatar,
      @NonNull SignKeyWordTextView searchContactSubTitle,
      @NonNull SignKeyWordTextView searchContactTitle,
      @NonNull BBAppCompatTextView searchContactType) {
    this.rootView = rootView;
    this.container = container;
    this.searchContactAvatar = searchContactAvatar;
    this.searchContactSubTitle = searchContactSubTitle;
    this.searchContactTitle = searchContactTitle;
    this.searchContactType = searchContactType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the root's layout_ attributes get no layout parameters until the row is
   * attached, for example by a list adapter.
   */
  @NonNull
  public static GlobalSearchContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached, so the return value is its own root; attachToParent
    // being true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_global_search_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSearchContactsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that a break leaves it naming the failed view. The
    // avatar is checked first, then the subtitle, title and type.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivSearchContactAvatar;
      BBImageView searchContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (searchContactAvatar == null) {
        break missingId;
      }

      id = R.id.tvSearchContactSubTitle;
      SignKeyWordTextView searchContactSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchContactSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchContactTitle;
      SignKeyWordTextView searchContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchContactTitle == null) {
        break missingId;
      }

      id = R.id.tvSearchContactType;
      BBAppCompatTextView searchContactType = ViewBindings.findChildViewById(rootView, id);
      if (searchContactType == null) {
        break missingId;
      }

      return new GlobalSearchContactsBinding((ConstraintLayout) rootView, container,
          searchContactAvatar, searchContactSubTitle, searchContactTitle, searchContactType);
    }
    // Example: if the avatar and subtitle are found but tvSearchContactTitle is not, the type
    // label is never looked up, and the message names the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
