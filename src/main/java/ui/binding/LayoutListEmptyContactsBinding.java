/*
 * Binds the empty state shown for an empty contacts list. It has a ConstraintLayout root holding a
 * static image, an animated image, a title and a subtitle. inflate creates the tree and hands it
 * to bind. bind requires all four children in a fixed order and throws at the first missing one,
 * so callers always get every reference, including both image views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.ui.view.EmptyLottieAnimationView;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class LayoutListEmptyContactsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.empty_image, while emptyLottieImage uses R.id.emptyLottieImage. The two IDs
   * follow different naming styles, so check the spelling when renaming.
   */
  public final AppCompatImageView emptyImage;

  /**
   * Typed as the project's EmptyLottieAnimationView, so the view under R.id.emptyLottieImage must
   * be of that class.
   */
  public final EmptyLottieAnimationView emptyLottieImage;

  public final BBAppCompatTextView emptySubtitle;

  public final BBAppCompatTextView emptyTitle;

  private LayoutListEmptyContactsBinding(ConstraintLayout rootView, AppCompatImageView emptyImage,
      EmptyLottieAnimationView emptyLottieImage, BBAppCompatTextView emptySubtitle,
      BBAppCompatTextView emptyTitle) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyLottieImage = emptyLottieImage;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LayoutListEmptyContactsBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // The view is added to viewGroup only when attachToParent is true, which then needs viewGroup
    // to be non-null.
    View root = inflater.inflate(R.layout.layout_list_empty_contacts, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(root);
    }
    return bind(root);
  }

  public static LayoutListEmptyContactsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutListEmptyContactsBinding bind(View rootView) {
    // id holds the ID of each lookup as it runs, so a break leaves the missing one for the
    // message.
    int id;
    missingId: {
      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }
      id = R.id.emptyLottieImage;
      EmptyLottieAnimationView emptyLottieImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyLottieImage == null) {
        break missingId;
      }
      id = R.id.empty_subtitle;
      BBAppCompatTextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }
      id = R.id.empty_title;
      BBAppCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }
      // The root is cast only after all four children are found. A root of another type throws
      // ClassCastException here.
      return new LayoutListEmptyContactsBinding((ConstraintLayout) rootView, emptyImage,
          emptyLottieImage, emptySubtitle, emptyTitle);
    }
    // Only a break reaches this line. For example, if R.id.empty_subtitle is absent, the message
    // ends with that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
