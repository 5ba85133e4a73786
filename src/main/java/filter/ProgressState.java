/*
 * Declares read-only progress settings: an enabled flag, a count and a mode value.
 */
package filter;

public interface ProgressState {

    boolean isEnabled();

    int getCount();

    int getMode();
}
