/*
 * Holds one process-wide listener in a static field; setting it replaces the previous one, and
 * notifyListener calls it only when one is set.
 */
package app.callback;

public class ListenerHolder {
    private static Listener listener;

    public static void clear() {
        listener = null;
    }

    public static void setListener(Listener listener2) {
        clear();
        listener = listener2;
    }

    public static void notifyListener() {
        Listener listener2 = listener;
        if (listener2 != null) {
            listener2.onEvent();
        }
    }
}
