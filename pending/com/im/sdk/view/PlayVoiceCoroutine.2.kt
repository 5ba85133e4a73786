/*
 * Marks a voice message as flagged on the main thread and redraws its adapter row with a "play"
 * payload. Then, only if the message has an attachment, it starts playback from its file URL and
 * retry count and records its mid on the ChatView.
 */
package com.im.sdk.view

import app.chat.MessageVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media4.AudioPlayer

internal class PlayVoiceCoroutine(
    private val message: MessageVo,
    private val chatView: ChatView,
    private val audioPlayer: AudioPlayer
) {
    suspend fun invokeSuspend() {
        withContext(Dispatchers.Main) {
            message.isFlagged = true
            chatView.apply {
                // Writes to chatView's prevPosition, so that index must already exist in
                // adapter.items.
                adapter.items[prevPosition] = message
                adapter.notifyItemChanged(prevPosition, "play")
            }
        }

        message.attachment?.let {
            audioPlayer.playFileFrom(message.fileUrl, message.retryCount)
            chatView.playMid = message.mid ?: ""
        }
    }
}
