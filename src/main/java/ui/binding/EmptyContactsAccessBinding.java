/*
 * Binds the layout_list_empty_contacts_access_phone_contacts layout, holding an image, an
 * EmptyLottieAnimationView, a title text and the tvAccessPhoneContacts text under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind, which resolves the four
 * children by id in declaration order and builds the binding only when all of them are found;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.ui.view.EmptyLottieAnimationView;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * layout_list_empty_contacts_access_phone_contacts 布局的视图绑定
 */
public final class EmptyContactsAccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyImage;

  @NonNull
  public final EmptyLottieAnimationView emptyLottieView;

  @NonNull
  public final BBAppCompatTextView emptyTitleText;

  @NonNull
  public final BBAppCompatTextView accessPhoneContactsText;

  private EmptyContactsAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyImage, @NonNull EmptyLottieAnimationView emptyLottieView,
      @NonNull BBAppCompatTextView emptyTitleText,
      @NonNull BBAppCompatTextView accessPhoneContactsText) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.emptyLottieView = emptyLottieView;
    this.emptyTitleText = emptyTitleText;
    this.accessPhoneContactsText = accessPhoneContactsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyContactsAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyContactsAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout root; when
    // attachToParent is true, parent must be non-null for the addView call that follows.
    View root = inflater.inflate(R.layout.layout_list_empty_contacts_access_phone_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyContactsAccessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Both emptyImage and emptyLottieView are required, so a layout that lacks either one fails to
    // bind even if the other is present.
    missingId: {
      id = R.id.empty_image;
      AppCompatImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyLottieImage;
      EmptyLottieAnimationView emptyLottieView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLottieView == null) {
        break missingId;
      }

      id = R.id.empty_title;
      BBAppCompatTextView emptyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleText == null) {
        break missingId;
      }

      id = R.id.tvAccessPhoneContacts;
      BBAppCompatTextView accessPhoneContactsText = ViewBindings.findChildViewById(rootView, id);
      if (accessPhoneContactsText == null) {
        break missingId;
      }

      return new EmptyContactsAccessBinding((ConstraintLayout) rootView, emptyImage,
          emptyLottieView, emptyTitleText, accessPhoneContactsText);
    }
    // Reached only through a break, with id set to the lookup that returned null; for instance, a
    // missing tvAccessPhoneContacts yields a message ending in :id/tvAccessPhoneContacts.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
