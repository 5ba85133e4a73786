package app.cache

/** Told when a media operation is done and its sheet should close. */
interface MediaOperateCallback {
    fun onDismiss()
}
