/*
 * A single callback that takes the clicked view, which may be null.
 */
package ui.keyboard;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ClickBeforeListener {
    void onViewClick(@Nullable View view);
}
