package com.im.sdk.view.mediapreview.widget.video

/** Clicks on the player's top bar. */
interface VideoTopSettingListener {
    fun onBackClick()
    fun onMoreClick()
}
