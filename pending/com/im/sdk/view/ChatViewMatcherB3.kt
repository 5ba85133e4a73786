package com.im.sdk.view

import app.message.MessageCode
import message.isSubType19
import app.drawable2.IMMessageVo

object ChatViewMatcherB3 {
    /**
     * True only for group messages from non-system senders with subtype 19.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup && model.isSystemSender.not() && MessageCode.isSubType19(model.msgType)
    }
}
