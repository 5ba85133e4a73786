package app.pooling

internal class PoolingContainerListenerHolder {

    private val listeners = ArrayList<ReleaseListener>()

    fun addListener(listener: ReleaseListener) {
        listeners.add(listener)
    }

    // notifies the listeners from the last one to the first one
    fun notifyRelease() {
        // Reverse order means the most recently added listener is released first.
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].onRelease()
        }
    }
}
