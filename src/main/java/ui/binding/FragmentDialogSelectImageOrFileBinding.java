/*
 * Binds the fragment_dialog_select_image_or_file layout, a LinearLayoutCompat root with three
 * BBAppCompatTextView descendants. bind looks up the ids tvAlbumBtn, tvCancel and tvDocumentBtn
 * and exposes them as albumButton, cancelButton and documentButton. inflate builds the tree and
 * delegates to bind.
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

public final class FragmentDialogSelectImageOrFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BBAppCompatTextView albumButton;

  @NonNull
  public final BBAppCompatTextView cancelButton;

  @NonNull
  public final BBAppCompatTextView documentButton;

  private FragmentDialogSelectImageOrFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BBAppCompatTextView albumButton, @NonNull BBAppCompatTextView cancelButton,
      @NonNull BBAppCompatTextView documentButton) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.cancelButton = cancelButton;
    this.documentButton = documentButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSelectImageOrFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSelectImageOrFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's own root as the result; a non-null parent
    // only provides LayoutParams unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_dialog_select_image_or_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSelectImageOrFileBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    // If tvDocumentBtn is missing, the two earlier lookups pass and id is left as
    // R.id.tvDocumentBtn for the error below.
    missingId: {
      id = R.id.tvAlbumBtn;
      BBAppCompatTextView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BBAppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvDocumentBtn;
      BBAppCompatTextView documentButton = ViewBindings.findChildViewById(rootView, id);
      if (documentButton == null) {
        break missingId;
      }

      // All three arguments have the same type, so the compiler cannot catch a swap; the order
      // must stay album, cancel, document to match the constructor.
      return new FragmentDialogSelectImageOrFileBinding((LinearLayoutCompat) rootView, albumButton,
          cancelButton, documentButton);
    }
    // getResourceName gives the name of the missing id, so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
