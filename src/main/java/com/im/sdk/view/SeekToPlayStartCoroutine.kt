package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo

/** Coroutine helper that plays the message's file from the given position and records the playing message. */
private class SeekToPlayStartCoroutine constructor(private val message: MessageVo, private val player: AudioPlayer, private val position: Int, private val view: ChatListView, private val targetMessage: MessageVo) {
    suspend fun run() {
        // Messages without an attachment are skipped, leaving playback and playMid unchanged.
        if (null != message.attachment) {
            player.playFileFrom(message.fileUrl, position)
            // A missing mid is stored as an empty string.
            view.playMid = targetMessage.mid ?: ""
        }
    }
}
