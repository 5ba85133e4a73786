/*
 * Kinds of change: an addition, a removal, or an unrecognised change.
 */
package im.change;

public enum ChangeType {
    ADD,
    REMOVE,
    UNKNOWN
}
