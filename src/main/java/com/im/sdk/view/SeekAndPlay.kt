/*
 * When message has an attachment, plays its file from position, then stores current's mid in
 * view.playMid.
 */
package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo

fun seekAndPlay(message: MessageVo?, player: AudioPlayer, position: Int, view: ChatView, current: MessageVo) {
    if (message?.attachment != null) {
        player.playFileFrom(message.fileUrl, position)
        view.playMid = current.mid.orEmpty()
    }
}
