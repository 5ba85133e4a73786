/*
 * Wraps a tree inflated from activity_app_seetings_container_layout whose only bound view is its
 * root, exposed both through getRoot and as rootLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.im.bbc.R;

public final class AppSettingsContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat root;

  @NonNull
  public final LinearLayoutCompat rootLayout;

  private AppSettingsContainerBinding(@NonNull LinearLayoutCompat root,
      @NonNull LinearLayoutCompat rootLayout) {
    this.root = root;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  @NonNull
  public static AppSettingsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppSettingsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. Attaching happens below, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_seetings_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppSettingsContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child ids are looked up, so bind never reports a missing view. It fails only on a null
    // root, or with ClassCastException when the root is not a LinearLayoutCompat.
    LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

    return new AppSettingsContainerBinding((LinearLayoutCompat) rootView, rootLayout);
  }
}
