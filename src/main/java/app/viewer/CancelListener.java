package app.viewer;

/**
 * Receives a cancel notice.
 */
public
interface CancelListener {
    /**
     * Called when cancel
     */
    void onCancel();
}
