/*
 * Binds a layout holding an edit text, a guideline, a removal icon and a tag container with its
 * text. inflate and inflateAndAttach inflate R.layout.item_edit_user_remark_school and pass the
 * root to bind. bind looks up the five children in order and throws a NullPointerException naming
 * the first missing id.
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

public final class ItemEditUserRemarkSchoolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText remarkSchoolInput;

  /**
   * The Guideline is looked up like any other child, so it must exist in the layout for bind to
   * succeed, even though a ConstraintLayout guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView removeIcon;

  @NonNull
  public final LinearLayoutCompat tagLayout;

  @NonNull
  public final BBAppCompatTextView tagText;

  /**
   * Only bind calls this, after each of the five lookups has returned a view.
   */
  private ItemEditUserRemarkSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText remarkSchoolInput, @NonNull Guideline guideline,
      @NonNull AppCompatImageView removeIcon, @NonNull LinearLayoutCompat tagLayout,
      @NonNull BBAppCompatTextView tagText) {
    this.rootView = rootView;
    this.remarkSchoolInput = remarkSchoolInput;
    this.guideline = guideline;
    this.removeIcon = removeIcon;
    this.tagLayout = tagLayout;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditUserRemarkSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ItemEditUserRemarkSchoolBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if one is given. The root is added to parent below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_edit_user_remark_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditUserRemarkSchoolBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // id always holds the lookup in progress, so breaking out reports that lookup. If guideLine is
    // missing, for instance, the message names guideLine and the three later ids are skipped.
    missingId: {
      id = R.id.etUserRemarkSchoolValue;
      AppCompatEditText remarkSchoolInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkSchoolInput == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivEditRemarkSchoolDel;
      AppCompatImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      id = R.id.layoutEditRemarkSchoolTag;
      LinearLayoutCompat tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tvEditRemarkSchoolTag;
      BBAppCompatTextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws a ClassCastException if the layout's top
      // element is another type.
      return new ItemEditUserRemarkSchoolBinding((ConstraintLayout) rootView, remarkSchoolInput,
          guideline, removeIcon, tagLayout, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
