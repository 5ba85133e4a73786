/*
 * Tests whether an integer state equals 1, and gives false for any other value.
 */
package animation2;

public final class StateChecker {
    public static final StateChecker instance = new StateChecker();

    private StateChecker() { }

    public final boolean isEqualToOne(int state) {
        return state == 1;
    }
}
