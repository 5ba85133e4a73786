/*
 * When message has an attachment, plays its file and then stores current's mid (empty if null) as
 * view.playMid.
 */
package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo

fun playVoice(message: MessageVo, player: AudioPlayer, view: ChatView, current: MessageVo) {
    if (message.attachment != null) {
        player.playFile(message.fileUrl)
        view.playMid = current.mid.orEmpty()
    }
}
