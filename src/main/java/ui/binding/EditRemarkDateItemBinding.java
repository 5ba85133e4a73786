/*
 * Binds one item row of the remark date editor: a constraint layout root with a date input, a
 * guideline, a delete icon, a tag container and two text views. Callers inflate it standalone or
 * against a parent, and bind resolves all six children in a fixed order, returning a binding only
 * when every one exists.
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

public final class EditRemarkDateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText remarkDateInput;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView deleteIcon;

  @NonNull
  public final LinearLayoutCompat tagLayout;

  @NonNull
  public final BBAppCompatTextView typeText;

  @NonNull
  public final BBAppCompatTextView tagText;

  private EditRemarkDateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText remarkDateInput, @NonNull Guideline guideline,
      @NonNull AppCompatImageView deleteIcon, @NonNull LinearLayoutCompat tagLayout,
      @NonNull BBAppCompatTextView typeText, @NonNull BBAppCompatTextView tagText) {
    this.rootView = rootView;
    this.remarkDateInput = remarkDateInput;
    this.guideline = guideline;
    this.deleteIcon = deleteIcon;
    this.tagLayout = tagLayout;
    this.typeText = typeText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditRemarkDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the row root's layout attributes from XML
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditRemarkDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the row parent-compatible layout
    // params and leaves attachment to the flag checked below.
    View root = inflater.inflate(R.layout.item_edit_user_remark_date, parent, false);
    if (attachToParent) {
      // Runs only when attachment is requested; a null parent with attachToParent true throws
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditRemarkDateItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.etUserRemarkDateValue;
      AppCompatEditText remarkDateInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkDateInput == null) {
        break missingId;
      }

      // The guideline is resolved like any other child, so a layout without it fails binding even
      // though it carries no content.
      id = R.id.guideLine;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivEditRemarkDateDel;
      AppCompatImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.layoutEditRemarkDateTag;
      LinearLayoutCompat tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tvAddEditRemarkDateType;
      BBAppCompatTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.tvEditRemarkDateTag;
      BBAppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a constraint layout; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new EditRemarkDateItemBinding((ConstraintLayout) rootView, remarkDateInput, guideline,
          deleteIcon, tagLayout, typeText, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
