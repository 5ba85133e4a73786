package com.im.sdk.view.mediapreview.widget.video

/** Told when the player's controls show and hide. */
interface VideoSettingShowListener {
    fun onShow()
    fun onHide()
}
