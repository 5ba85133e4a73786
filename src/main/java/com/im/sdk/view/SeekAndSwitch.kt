/*
 * When message has an attachment, switches the player to its file at position, then stores
 * current's mid in view.playMid.
 */
package com.im.sdk.view

import app.media4.AudioPlayer
import app.chat.MessageVo

fun seekAndSwitch(message: MessageVo?, player: AudioPlayer, position: Int, view: ChatView, current: MessageVo) {
    if (message?.attachment != null) {
        player.switchPath(message.fileUrl, position)
        view.playMid = current.mid.orEmpty()
    }
}
