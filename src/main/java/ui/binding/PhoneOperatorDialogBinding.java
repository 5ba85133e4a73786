/*
 * Binds dialog_phone_operator, a LinearLayoutCompat holding call, copy and cancel text entries and
 * a divider view. inflate creates the root detached and attaches it to parent only on request.
 * bind finds the four children by id in order and throws a NullPointerException naming the first
 * id it cannot find. No container field is exposed, so getRoot is the only way to reach the
 * LinearLayoutCompat.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

public final class PhoneOperatorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BBAppCompatTextView callPhoneText;

  @NonNull
  public final BBAppCompatTextView copyPhoneText;

  @NonNull
  public final BBAppCompatTextView cancelText;

  /**
   * Typed as plain View, so any view class carrying the viewDivider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private PhoneOperatorDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BBAppCompatTextView callPhoneText, @NonNull BBAppCompatTextView copyPhoneText,
      @NonNull BBAppCompatTextView cancelText, @NonNull View divider) {
    this.rootView = rootView;
    this.callPhoneText = callPhoneText;
    this.copyPhoneText = copyPhoneText;
    this.cancelText = cancelText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneOperatorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneOperatorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null for a detached dialog view. With attachToParent true it must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_phone_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneOperatorDialogBinding bind(@NonNull View rootView) {
    int id;
    // The three text views share one type, so only the ids tell them apart. For example, a layout
    // that swapped callPhone and copyPhone would bind without error and route each field to the
    // other entry.
    missingId: {
      id = R.id.callPhone;
      BBAppCompatTextView callPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (callPhoneText == null) {
        break missingId;
      }

      id = R.id.copyPhone;
      BBAppCompatTextView copyPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (copyPhoneText == null) {
        break missingId;
      }

      id = R.id.operatorCancel;
      BBAppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing id is reported before a
      // wrong root class would be.
      return new PhoneOperatorDialogBinding((LinearLayoutCompat) rootView, callPhoneText,
          copyPhoneText, cancelText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
