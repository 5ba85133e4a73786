package app.recycler

open class PositionCallback {
    /**
     * Always throws NullPointerException unless a subclass overrides it.
     */
    fun onPositionSelected(position: Int): Unit = throw NullPointerException()
}
