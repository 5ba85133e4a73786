package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo

/** Coroutine helper that switches the player to the message's file at the given position and records the playing message. */
private class SeekToPlayStartNoFinishCoroutine constructor(private val message: MessageVo, private val player: AudioPlayer, private val position: Int, private val view: ChatListView, private val targetMessage: MessageVo) {
    suspend fun run() {
        // Without an attachment nothing is switched and playMid keeps its previous value.
        if (null != message.attachment) {
            player.switchPath(message.fileUrl, position)
            // The mid comes from targetMessage, which may differ from the message whose file is
            // played.
            view.playMid = targetMessage.mid ?: ""
        }
    }
}
