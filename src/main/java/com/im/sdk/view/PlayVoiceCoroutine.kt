/*
 * Plays a voice message. The item is first marked and refreshed on the main thread, then the file
 * plays and the message's mid is stored as the playing id.
 */
package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PlayVoiceCoroutine(
    private val message: MessageVo,
    private val view: ChatListView,
    private val position: Int,
    private val player: AudioPlayer
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            PlayVoiceNotifyCoroutine(message, view, position).execute()
        }
        // Without an attachment the item is still marked, but nothing plays and playMid keeps its
        // old value.
        if (message.attachment == null) return
        player.playFileFrom(message.fileUrl, message.retryCount)
        // A null mid is stored as an empty string.
        view.playMid = message.mid ?: ""
    }
}
