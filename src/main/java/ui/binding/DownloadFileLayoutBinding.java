/*
 * Binds the download-file screen layout, giving typed access to a MaterialToolbar and a
 * FrameLayout that hosts the download view inside a ConstraintLayout root. The inflate overloads
 * build the layout and delegate to bind, which looks up both children in order and throws
 * NullPointerException naming the first one missing. Once built, the binding's fields never
 * change.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;

public final class DownloadFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout holder; whatever it displays is added by other code, not by this binding.
   */
  @NonNull
  public final FrameLayout downFileView;

  @NonNull
  public final MaterialToolbar toolbar;

  private DownloadFileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout downFileView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.downFileView = downFileView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached just below when requested, and
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_download_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * downFileView is checked before toolbar, so if both are absent the message names downFileView.
   */
  @NonNull
  public static DownloadFileLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.downFileView;
      FrameLayout downFileView = ViewBindings.findChildViewById(rootView, id);
      if (downFileView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DownloadFileLayoutBinding((ConstraintLayout) rootView, downFileView, toolbar);
    }
    // id is whichever lookup failed; getResourceName turns it into a readable package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
