/*
 * A single callback for a change in a view's focus, where the view may be null.
 */
package ui.keyboard;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface OnFocusChangeListener {
    void onFocusChange(@Nullable View view, boolean hasFocus);
}
