/*
 * Binds activity_qr_scan_copy_result, whose StateToolBarConstraintLayout root holds one
 * ShapeTextView for the scan result; the root is also exposed as container. Callers inflate it
 * detached or into a parent, or bind an existing root. bind casts the root, looks up the text view
 * and throws a NullPointerException naming tvQrScanCopyResult if it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeTextView;
import com.im.bbc.R;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

/**
 * 二维码扫描复制结果页面的视图绑定
 */
public final class QrScanCopyResultBinding implements ViewBinding {
  @NonNull
  private final StateToolBarConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the one cast root for both.
   */
  @NonNull
  public final StateToolBarConstraintLayout container;

  @NonNull
  public final ShapeTextView resultText;

  private QrScanCopyResultBinding(@NonNull StateToolBarConstraintLayout rootView,
      @NonNull StateToolBarConstraintLayout container, @NonNull ShapeTextView resultText) {
    this.rootView = rootView;
    this.container = container;
    this.resultText = resultText;
  }

  @Override
  @NonNull
  public StateToolBarConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrScanCopyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrScanCopyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately below, so it happens
    // once and only when requested.
    View root = inflater.inflate(R.layout.activity_qr_scan_copy_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrScanCopyResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of another class fails here with ClassCastException before the lookup, and the
      // labelled block does not catch it.
      StateToolBarConstraintLayout container = (StateToolBarConstraintLayout) rootView;

      id = R.id.tvQrScanCopyResult;
      ShapeTextView resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      return new QrScanCopyResultBinding((StateToolBarConstraintLayout) rootView, container,
          resultText);
    }
    // getResourceName yields the package-qualified name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
