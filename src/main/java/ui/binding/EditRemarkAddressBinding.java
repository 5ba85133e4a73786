/*
 * Binds the views of the item_edit_user_remark_address layout, which has a ConstraintLayout root.
 * Callers either inflate the layout, optionally attaching it to a parent, or pass an existing root
 * to bind, and both routes end in bind. bind looks up six required children by id in a fixed
 * order. The first id that is not found stops the lookups and raises a NullPointerException naming
 * that resource, so a returned binding has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class EditRemarkAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText remarkAddressInput;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView removeAddressIcon;

  @NonNull
  public final LinearLayoutCompat addressTagLayout;

  @NonNull
  public final BBAppCompatTextView addressTypeText;

  @NonNull
  public final BBAppCompatTextView addressTagText;

  /**
   * Private so instances come only from bind, after every child has been found.
   */
  private EditRemarkAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText remarkAddressInput, @NonNull Guideline guideline,
      @NonNull AppCompatImageView removeAddressIcon,
      @NonNull LinearLayoutCompat addressTagLayout,
      @NonNull BBAppCompatTextView addressTypeText, @NonNull BBAppCompatTextView addressTagText) {
    this.rootView = rootView;
    this.remarkAddressInput = remarkAddressInput;
    this.guideline = guideline;
    this.removeAddressIcon = removeAddressIcon;
    this.addressTagLayout = addressTagLayout;
    this.addressTypeText = addressTypeText;
    this.addressTagText = addressTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRemarkAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRemarkAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_user_remark_address, parent, false);
    // With attachToParent true, a null parent throws NullPointerException from addView. With
    // false, the root is returned detached and the caller must add it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRemarkAddressBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the error message below relies on.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw after it; reaching the
    // return means all six views were found.
    missingId: {
      id = R.id.etUserRemarkAddressValue;
      AppCompatEditText remarkAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkAddressInput == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivEditRemarkAddressDel;
      AppCompatImageView removeAddressIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeAddressIcon == null) {
        break missingId;
      }

      id = R.id.layoutEditRemarkAddressTag;
      LinearLayoutCompat addressTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTagLayout == null) {
        break missingId;
      }

      id = R.id.tvAddEditRemarkAddressType;
      BBAppCompatTextView addressTypeText = ViewBindings.findChildViewById(rootView, id);
      if (addressTypeText == null) {
        break missingId;
      }

      id = R.id.tvEditRemarkAddressTag;
      BBAppCompatTextView addressTagText = ViewBindings.findChildViewById(rootView, id);
      if (addressTagText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all child lookups succeed, so a root of
      // another type throws ClassCastException here.
      return new EditRemarkAddressBinding((ConstraintLayout) rootView, remarkAddressInput,
          guideline, removeAddressIcon, addressTagLayout, addressTypeText, addressTagText);
    }
    // Example: if the guideline is absent, id is R.id.guideLine. The message then ends with that
    // id's resource name as returned by getResourceName, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
