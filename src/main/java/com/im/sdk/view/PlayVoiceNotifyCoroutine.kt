/*
 * Flags a message and asks the adapter to rebind its row with the "play" payload.
 */
package com.im.sdk.view

import app.chat.MessageVo

internal class PlayVoiceNotifyCoroutine(
    private val message: MessageVo,
    private val view: ChatListView,
    private val position: Int
) {
    fun execute() {
        message.isFlagged = true
        // The payload allows a partial rebind; a null adapter skips the refresh.
        view.messageAdapter?.notifyItemChanged(position, "play")
    }
}
