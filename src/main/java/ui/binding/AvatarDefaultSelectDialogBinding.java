/*
 * Wraps the tree inflated from avatar_default_select_dialog, exposing three text views and a
 * divider under a LinearLayoutCompat root. inflate builds the tree and ends in bind. bind resolves
 * the four children in a fixed order and either returns a binding holding all of them or throws.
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

public final class AvatarDefaultSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final BBAppCompatTextView changeAvatarBtn;

  @NonNull
  public final BBAppCompatTextView defaultAvatarBtn;

  @NonNull
  public final BBAppCompatTextView deleteCancel;

  @NonNull
  public final View viewDivider;

  private AvatarDefaultSelectDialogBinding(@NonNull LinearLayoutCompat root,
      @NonNull BBAppCompatTextView changeAvatarBtn,
      @NonNull BBAppCompatTextView defaultAvatarBtn, @NonNull BBAppCompatTextView deleteCancel,
      @NonNull View viewDivider) {
    this.root = root;
    this.changeAvatarBtn = changeAvatarBtn;
    this.defaultAvatarBtn = defaultAvatarBtn;
    this.deleteCancel = deleteCancel;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static AvatarDefaultSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarDefaultSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. With attachToParent true the root is added to parent
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.avatar_default_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarDefaultSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order changeAvatarBtn, defaultAvatarBtn, deleteCancel, viewDivider and
    // stop at the first absent one. For example, if only deleteCancel is missing, id is left on it
    // and the divider is never searched.
    missingId: {
      id = R.id.changeAvatarBtn;
      BBAppCompatTextView changeAvatarBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatarBtn == null) {
        break missingId;
      }

      id = R.id.defaultAvatarBtn;
      BBAppCompatTextView defaultAvatarBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultAvatarBtn == null) {
        break missingId;
      }

      id = R.id.deleteCancel;
      BBAppCompatTextView deleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteCancel == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // The divider is looked up as a plain View, so a view of any class carrying this id
      // satisfies the check.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new AvatarDefaultSelectDialogBinding((LinearLayoutCompat) rootView, changeAvatarBtn,
          defaultAvatarBtn, deleteCancel, viewDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
