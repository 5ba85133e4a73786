package imcallback

/** Told when a media preview's pager has finished loading its list. */
fun interface LoadCompleteListener {
    fun onLoadComplete()
}
