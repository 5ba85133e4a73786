/*
 * Single no-argument callback, invoked through onTrigger.
 */
package app.viewer;

public interface TriggerListener {
    void onTrigger();
}
