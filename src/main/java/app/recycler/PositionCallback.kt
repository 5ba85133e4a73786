/*
 * Callback for a selected position. The base method throws NullPointerException unless it is
 * overridden.
 */
package app.recycler

open class PositionCallback {
    open fun onPositionSelected(position: Int): Unit = throw NullPointerException()
}
