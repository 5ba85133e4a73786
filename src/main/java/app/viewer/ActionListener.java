/*
 * Callback that receives an action's integer id and its string data.
 */
package app.viewer;

public interface ActionListener {
    void onAction(int id, String data);
}
