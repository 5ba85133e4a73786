/*
 * Wraps the dialog_group_link_time_limit layout, whose root is a ShapeConstraintLayout holding
 * three OptionWheelLayout wheels and three text views. inflate builds the tree and passes it to
 * bind. bind resolves the six children in declaration order and either returns an instance with
 * every field set or throws naming the first id not found. No state is kept beyond these final
 * references.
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
 * View binding for layout/dialog_group_link_time_limit.
 */
public final class DialogGroupLinkTimeLimitBinding implements ViewBinding {
  /**
   * bind fills this by casting the given view, so the layout's root element must be a
   * ShapeConstraintLayout or bind throws ClassCastException.
   */
  @NonNull
  private final ShapeConstraintLayout root;

  @NonNull
  public final OptionWheelLayout opDayLayout;

  @NonNull
  public final OptionWheelLayout opHourLayout;

  @NonNull
  public final OptionWheelLayout opMinutesLayout;

  @NonNull
  public final BBAppCompatTextView tvCancel;

  @NonNull
  public final BBAppCompatTextView tvOk;

  @NonNull
  public final BBAppCompatTextView tvTitle;

  private DialogGroupLinkTimeLimitBinding(@NonNull ShapeConstraintLayout root,
      @NonNull OptionWheelLayout opDayLayout, @NonNull OptionWheelLayout opHourLayout,
      @NonNull OptionWheelLayout opMinutesLayout, @NonNull BBAppCompatTextView tvCancel,
      @NonNull BBAppCompatTextView tvOk, @NonNull BBAppCompatTextView tvTitle) {
    this.root = root;
    this.opDayLayout = opDayLayout;
    this.opHourLayout = opHourLayout;
    this.opMinutesLayout = opMinutesLayout;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as passing a null parent with no attaching; the root then has no parent-derived layout
   * params.
   */
  @NonNull
  public static DialogGroupLinkTimeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupLinkTimeLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. A true attachToParent with
    // a null parent fails on addView below.
    View root = inflater.inflate(R.layout.dialog_group_link_time_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupLinkTimeLimitBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Any null lookup breaks out with id set to the failing id. The block ends in a return, so the
    // code after it runs only on failure.
    missingId: {
      id = R.id.opDayLayout;
      OptionWheelLayout opDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (opDayLayout == null) {
        break missingId;
      }

      id = R.id.opHourLayout;
      OptionWheelLayout opHourLayout = ViewBindings.findChildViewById(rootView, id);
      if (opHourLayout == null) {
        break missingId;
      }

      id = R.id.opMinutesLayout;
      OptionWheelLayout opMinutesLayout = ViewBindings.findChildViewById(rootView, id);
      if (opMinutesLayout == null) {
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

      // Built only after all six lookups returned non-null views.
      return new DialogGroupLinkTimeLimitBinding((ShapeConstraintLayout) rootView, opDayLayout,
          opHourLayout, opMinutesLayout, tvCancel, tvOk, tvTitle);
    }
    // getResourceName gives the id's package:type/entry name, which makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
