/*
 * Four input-panel events: keyboard chosen, nothing chosen, panel shown, and panel size changed.
 */
package ui.keyboard;

import com.im.bbchat.widget.keyborad1.view.panel.PanelToggleHost;

public interface InputPanelListener {
    void onKeyboardSelected();

    void onNoneSelected();

    void onPanelShown(PanelToggleHost panel);

    void onPanelSizeChanged(PanelToggleHost panel, boolean isValidSize, int inputType, int baseType, int i2, int i3);
}
