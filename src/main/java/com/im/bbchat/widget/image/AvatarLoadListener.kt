package com.im.bbchat.widget.image

/** Told when an avatar image load ends. */
interface AvatarLoadListener {
    fun onLoadSuccess()

    fun onLoadFailed()
}
