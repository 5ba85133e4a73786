/*
 * A single callback that reports a keyboard state change as a boolean and an int.
 */
package ui.keyboard;

public interface KeyboardStateListener {
    void onKeyboardStateChanged(boolean z, int i);
}
