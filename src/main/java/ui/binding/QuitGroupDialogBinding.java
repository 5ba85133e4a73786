/*
 * Binds dialog_quit_group, a ShapeLinearLayout holding a checkbox for deleting messages plus
 * cancel and confirm text views; the root is also exposed as container. inflate builds the root
 * detached, attaches it to parent only when asked, then calls bind. bind looks up the checkbox,
 * casts the root, then finds the cancel and confirm texts. It stops at the first missing id with a
 * NullPointerException that names it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class QuitGroupDialogBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox deleteMsgCheckBox;

  @NonNull
  public final ShapeLinearLayout container;

  /**
   * cancelText and okText share a type, so they are told apart only by tvQuitGroupPopCancel and
   * tvQuitGroupPopOk.
   */
  @NonNull
  public final BBAppCompatTextView cancelText;

  @NonNull
  public final BBAppCompatTextView okText;

  private QuitGroupDialogBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatCheckBox deleteMsgCheckBox, @NonNull ShapeLinearLayout container,
      @NonNull BBAppCompatTextView cancelText, @NonNull BBAppCompatTextView okText) {
    this.rootView = rootView;
    this.deleteMsgCheckBox = deleteMsgCheckBox;
    this.container = container;
    this.cancelText = cancelText;
    this.okText = okText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuitGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuitGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and a null parent is acceptable only when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.dialog_quit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuitGroupDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbQuitGroupPopDeleteMsg;
      AppCompatCheckBox deleteMsgCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteMsgCheckBox == null) {
        break missingId;
      }

      // The cast is placed after the checkbox lookup. A root of another class is therefore
      // reported as a missing checkbox if that view is also absent, and otherwise as
      // ClassCastException here.
      ShapeLinearLayout container = (ShapeLinearLayout) rootView;

      id = R.id.tvQuitGroupPopCancel;
      BBAppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tvQuitGroupPopOk;
      BBAppCompatTextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      return new QuitGroupDialogBinding((ShapeLinearLayout) rootView, deleteMsgCheckBox, container,
          cancelText, okText);
    }
    // The name is resolved through rootView's resources, giving the package-qualified id name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
