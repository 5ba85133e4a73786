/*
 * Gives typed access to the dialog_group_qr_limit layout: one ShapeEditText, two ShapeImageView
 * buttons and four BBAppCompatTextView labels under a ShapeConstraintLayout root. inflate creates
 * the tree, and bind resolves the seven children by id, throwing with the name of the first one
 * that is absent. A returned object therefore has every field set. Several fields use names that
 * differ from their ids, so the layout must be searched by the id shown in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeImageView;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

/**
 * Holds typed references to the dialog_group_qr_limit children. The field names differ from the
 * layout ids, for example etDialogGroupQrLimit is bound to etDialogGroupQrLimit.
 */
public final class DialogGroupQrLimitBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The top-level ShapeConstraintLayout returned by getRoot; all seven public fields are looked up
   * beneath it.
   */
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeEditText etDialogGroupQrLimit;

  /**
   * Found through R.id.ivDialogGroupQrLimitAdd.
   */
  @NonNull
  public final ShapeImageView addButton;

  /**
   * Found through R.id.ivDialogGroupQrLimitReduce.
   */
  @NonNull
  public final ShapeImageView reduceButton;

  @NonNull
  public final BBAppCompatTextView tvDialogGroupQrCancel;

  @NonNull
  public final BBAppCompatTextView tvDialogGroupQrDone;

  @NonNull
  public final BBAppCompatTextView tvDialogGroupQrLimitNone;

  /**
   * Found through R.id.tvDialogGroupQrTitle.
   */
  @NonNull
  public final BBAppCompatTextView titleText;

  private DialogGroupQrLimitBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull ShapeEditText etDialogGroupQrLimit, @NonNull ShapeImageView addButton,
      @NonNull ShapeImageView reduceButton, @NonNull BBAppCompatTextView tvDialogGroupQrCancel,
      @NonNull BBAppCompatTextView tvDialogGroupQrDone, @NonNull BBAppCompatTextView tvDialogGroupQrLimitNone,
      @NonNull BBAppCompatTextView titleText) {
    this.rootView = rootView;
    this.etDialogGroupQrLimit = etDialogGroupQrLimit;
    this.addButton = addButton;
    this.reduceButton = reduceButton;
    this.tvDialogGroupQrCancel = tvDialogGroupQrCancel;
    this.tvDialogGroupQrDone = tvDialogGroupQrDone;
    this.tvDialogGroupQrLimitNone = tvDialogGroupQrLimitNone;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupQrLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupQrLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is this layout's root; attaching, when
    // asked for, is done by the addView call below.
    View root = inflater.inflate(R.layout.dialog_group_qr_limit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupQrLimitBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and stops at the first one that is missing.
    int id;
    // If ivDialogGroupQrLimitReduce is absent, the first two lookups pass, the third breaks out
    // with id still holding that value, and the code after the block reports it.
    missingId: {
      id = R.id.etDialogGroupQrLimit;
      // findChildViewById returns whatever type the variable declares, so a view with this id but
      // another class throws ClassCastException on assignment instead of breaking out.
      ShapeEditText etDialogGroupQrLimit = ViewBindings.findChildViewById(rootView, id);
      if (etDialogGroupQrLimit == null) {
        break missingId;
      }

      id = R.id.ivDialogGroupQrLimitAdd;
      ShapeImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ivDialogGroupQrLimitReduce;
      ShapeImageView reduceButton = ViewBindings.findChildViewById(rootView, id);
      if (reduceButton == null) {
        break missingId;
      }

      id = R.id.tvDialogGroupQrCancel;
      BBAppCompatTextView tvDialogGroupQrCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogGroupQrCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogGroupQrDone;
      BBAppCompatTextView tvDialogGroupQrDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogGroupQrDone == null) {
        break missingId;
      }

      id = R.id.tvDialogGroupQrLimitNone;
      BBAppCompatTextView tvDialogGroupQrLimitNone = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogGroupQrLimitNone == null) {
        break missingId;
      }

      id = R.id.tvDialogGroupQrTitle;
      BBAppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters. The two ShapeImageView
      // arguments and the four BBAppCompatTextView arguments would still compile if swapped, but
      // they would bind the wrong views.
      return new DialogGroupQrLimitBinding((ShapeConstraintLayout) rootView, etDialogGroupQrLimit, addButton,
          reduceButton, tvDialogGroupQrCancel, tvDialogGroupQrDone, tvDialogGroupQrLimitNone, titleText);
    }
    // Runs only after a break; id names the first missing view, and getResourceName converts it to
    // a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
