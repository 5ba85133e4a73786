/*
 * Binds dialog_group_link_hour_limit: a ShapeConstraintLayout root containing an OptionWheelLayout
 * and three BBAppCompatTextViews. bind looks them up in the order optionspicker, tvCancel, tvOk,
 * tvTitle and throws on the first absent one, so an incomplete instance never exists. inflate
 * creates the tree, optionally attaches it to a parent, and passes it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * View binding for the dialog_group_link_hour_limit layout.
 */
public final class GroupLinkHourLimitBinding implements ViewBinding {
  @NonNull
  private final  ShapeConstraintLayout root;

  @NonNull
  public final  OptionWheelLayout optionspicker;

  @NonNull
  public final  BBAppCompatTextView tvCancel;

  @NonNull
  public final  BBAppCompatTextView tvOk;

  @NonNull
  public final  BBAppCompatTextView tvTitle;

  private GroupLinkHourLimitBinding(@NonNull  ShapeConstraintLayout root,
      @NonNull  OptionWheelLayout optionspicker, @NonNull  BBAppCompatTextView tvCancel,
      @NonNull  BBAppCompatTextView tvOk, @NonNull  BBAppCompatTextView tvTitle) {
    this.root = root;
    this.optionspicker = optionspicker;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static  GroupLinkHourLimitBinding inflate(@NonNull  LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout params are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static  GroupLinkHourLimitBinding inflate(@NonNull  LayoutInflater inflater,
      @Nullable  ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attachment is done by addView, so the
    // bound root is the inflated view.
    View root = inflater.inflate(R.layout.dialog_group_link_hour_limit, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static  GroupLinkHourLimitBinding bind(@NonNull  View rootView) {
    int id;
    // id is assigned before each search, so after a break it names the first view missing from the
    // tree.
    missingId: {
      id = R.id.optionspicker;
      OptionWheelLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      BBAppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvOk;
      BBAppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      BBAppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ShapeConstraintLayout.
      return new GroupLinkHourLimitBinding((ShapeConstraintLayout) rootView, optionspicker,
          tvCancel, tvOk, tvTitle);
    }
    // For example, if only tvTitle is absent, three lookups succeed, then id holds R.id.tvTitle,
    // and the message ends in "id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
