package com.im.sdk.view

import app.message.MessageCode
import message.isSubType12
import app.chat.MessageVo

object ChatViewMatcherF1 {
    /**
     * True for system-sender messages with subtype 12 codes.
     */
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isSystemSender && MessageCode.isSubType12(model.msgType)
    }
}
