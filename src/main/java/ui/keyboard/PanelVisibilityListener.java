/*
 * Four callbacks without arguments, for the keyboard and the panel opening and closing.
 */
package ui.keyboard;

public interface PanelVisibilityListener {
    void onKeyboardClosed();

    void onKeyboardOpened();

    void onPanelClosed();

    void onPanelOpened();
}
