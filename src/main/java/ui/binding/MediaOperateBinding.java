/*
 * Binds the item_media_operate layout: an icon and a text under a ConstraintLayout root. Both
 * inflate overloads end in bind, which requires both children. The first one missing, checked icon
 * first, aborts with a NullPointerException naming its id.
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

public final class MediaOperateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView moreOperateIcon;

  @NonNull
  public final BBAppCompatTextView moreOperateText;

  private MediaOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView moreOperateIcon, @NonNull BBAppCompatTextView moreOperateText) {
    this.rootView = rootView;
    this.moreOperateIcon = moreOperateIcon;
    this.moreOperateText = moreOperateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaOperateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaOperateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media_operate, parent, false);
    // Attaching after inflation keeps root as the new item view. With attachToParent true, parent
    // must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaOperateBinding bind(@NonNull View rootView) {
    // Keeps the last id tried so the error after the labeled block can name it. If ivMoreOperate
    // is missing, tvMoreOperate is never looked up.
    int id;
    missingId: {
      id = R.id.ivMoreOperate;
      AppCompatImageView moreOperateIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreOperateIcon == null) {
        break missingId;
      }

      id = R.id.tvMoreOperate;
      BBAppCompatTextView moreOperateText = ViewBindings.findChildViewById(rootView, id);
      if (moreOperateText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed.
      return new MediaOperateBinding((ConstraintLayout) rootView, moreOperateIcon, moreOperateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
