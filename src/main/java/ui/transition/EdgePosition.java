/*
 * The four edges of a view: left, right, top and bottom.
 */
package ui.transition;

public enum EdgePosition {
    Left,
    Right,
    Top,
    Bottom
}
