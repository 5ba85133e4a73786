/*
 * Wraps the tree inflated from item_edit_user_remark_other, exposing its ConstraintLayout root and
 * the single text view tvAddEditRemarkOtherType. bind fails with an exception if that view is
 * absent.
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

public final class EditUserRemarkOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BBAppCompatTextView tvAddEditRemarkOtherType;

  private EditUserRemarkOtherBinding(@NonNull ConstraintLayout root,
      @NonNull BBAppCompatTextView tvAddEditRemarkOtherType) {
    this.root = root;
    this.tvAddEditRemarkOtherType = tvAddEditRemarkOtherType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditUserRemarkOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditUserRemarkOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. addView below attaches the root when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.item_edit_user_remark_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditUserRemarkOtherBinding bind(@NonNull View rootView) {
    int id;
    // Only one id is checked, so a thrown message always names tvAddEditRemarkOtherType. A root
    // that is not a ConstraintLayout throws ClassCastException at the cast instead.
    missingId: {
      id = R.id.tvAddEditRemarkOtherType;
      BBAppCompatTextView tvAddEditRemarkOtherType = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEditRemarkOtherType == null) {
        break missingId;
      }

      return new EditUserRemarkOtherBinding((ConstraintLayout) rootView,
          tvAddEditRemarkOtherType);
    }
    // The numeric id is resolved to its resource name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
