package app.link;

import android.view.View;

/**
 * Interface for handling click events on TextView links
 * Used to receive callbacks when links are clicked or their pressed state changes
 */
public interface LinkClickListener {
    /** 
     * Event callback when the pressed state of a link changes
     * @param pressed Whether the link is in a pressed state
     */
    void onPressedChanged(boolean pressed);

    /**
     * Click event callback for links
     * @param widget The TextView widget where the click occurred
     */
    void onClick(View widget);
}
