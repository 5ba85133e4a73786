package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isMeetingV2

/**
 * Matches meeting messages of the second form (sub code 17) on either side; the position is ignored.
 */
internal object MeetingMessageFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(p1: Int, model: MessageVo): Boolean = MessageCode.instance.isMeetingV2(model.msgType)
}
