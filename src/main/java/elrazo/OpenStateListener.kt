package elrazo

/**
 * Notified with the new open state whenever it changes.
 */
interface OpenStateListener {
    fun onOpenStateChanged(isOpen:Boolean): Unit

}
