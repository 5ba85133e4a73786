/*
 * One shared instance returns a static cached string that nothing in this class changes.
 */
package app.chat.model;

public final class SharedState {
    public static final SharedState instance = new SharedState();
    private static String cachedValue = "";

    private SharedState() {
    }

    public final String getCachedValue() {
        return cachedValue;
    }
}
