package listener

/** Told when the media preview page it belongs to is left with the back key. */
fun interface BackPressedListener {
    fun onBackPressed()
}
