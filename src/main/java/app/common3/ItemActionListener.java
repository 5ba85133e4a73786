package app.common3;

import android.view.View;

/**
 * A class that provides callback methods for item views.
 */
public class ItemActionListener  {

  public void bindView(View itemView) {

  }

  public void onStart() {
  }

  public void onProgress(int position) {}

  public void onStop() {}

  public void onRelease() {}

  public void onReset() {
  }
}
