/*
 * Binds item_file_operate, a ConstraintLayout row with an image view and a text view, to typed
 * fields. inflate creates the row, and bind requires both children, ivMoreOperate and
 * tvMoreOperate, before building an instance.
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
import com.im.bbchat.widget.BBAppCompatTextView;

public final class FileOperateItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field holds the ivMoreOperate image. Its text sits in the separate moreOperateText field.
   */
  @NonNull
  public final AppCompatImageView moreOperate;

  @NonNull
  public final BBAppCompatTextView moreOperateText;

  private FileOperateItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView moreOperate, @NonNull BBAppCompatTextView moreOperateText) {
    this.rootView = rootView;
    this.moreOperate = moreOperate;
    this.moreOperateText = moreOperateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileOperateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileOperateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so that bind receives the row root. When attachToParent is
    // true it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.item_file_operate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileOperateItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // ivMoreOperate is checked before tvMoreOperate, so when both are missing the message names
    // ivMoreOperate.
    missingId: {
      id = R.id.ivMoreOperate;
      AppCompatImageView moreOperate = ViewBindings.findChildViewById(rootView, id);
      if (moreOperate == null) {
        break missingId;
      }

      id = R.id.tvMoreOperate;
      BBAppCompatTextView moreOperateText = ViewBindings.findChildViewById(rootView, id);
      if (moreOperateText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FileOperateItemBinding((ConstraintLayout) rootView, moreOperate, moreOperateText);
    }
    // Only a break reaches here, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
