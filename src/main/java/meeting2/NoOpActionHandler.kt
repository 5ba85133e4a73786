/*
 * Holds an empty no-argument action; calling it changes nothing.
 */
package meeting2

object NoOpActionHandler {
    fun onEmptyAction() {
    }
}
