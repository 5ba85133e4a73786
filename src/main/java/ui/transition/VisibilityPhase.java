/*
 * Shown and dismissed states plus the in-progress phase leading to each.
 */
package ui.transition;

public enum VisibilityPhase {
    Show,
    Showing,
    Dismiss,
    Dismissing
}
