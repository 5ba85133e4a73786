/*
 * Callbacks for a tab becoming selected, or being tapped again while selected.
 */
package com.im.bbchat.ui.view;

public interface TabListener {
    void onTabSelected();
    void onTabReselected();
}
