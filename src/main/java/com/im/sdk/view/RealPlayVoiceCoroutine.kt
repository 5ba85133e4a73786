/*
 * Plays one message's file but records the mid of a second message, other, as playMid.
 */
package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo

internal class RealPlayVoiceCoroutine(
    private val message: MessageVo,
    private val player: AudioPlayer,
    private val view: ChatListView,
    private val other: MessageVo
) {
    fun execute() {
        // Without an attachment nothing plays and playMid is left unchanged.
        if (message.attachment == null) return
        player.playFile(message.fileUrl)
        view.playMid = other.mid ?: ""
    }
}
