package app.chat.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binds the layout included in file_message2 (includedLayout); its users read none of its views,
 * so only its root is held.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  private final View rootView;

  private IncludedLayoutBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static IncludedLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedLayoutBinding(rootView);
  }
}
