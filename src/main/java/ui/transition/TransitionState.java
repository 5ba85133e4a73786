/*
 * Open and closed end states plus the two in-between states while moving.
 */
package ui.transition;

public enum TransitionState {
    Open,
    Close,
    Opening,
    Closing
}
