/*
 * Four list-loading states; declaration order sets each constant's ordinal.
 */
package ui.loadstate

enum class LoadState {
    Complete,
    Loading,
    Fail,
    End
}
