/*
 * Declares getLevel, an int level that Flagged also inherits.
 */
package im.status;

public interface Leveled {

    int getLevel();
}
