package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isMass

/**
 * Matches mass messages (sub code 26); the position is ignored.
 */
internal object MassMessageFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean = MessageCode.instance.isMass(model.msgType)
}
