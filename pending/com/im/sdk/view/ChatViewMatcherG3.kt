package com.im.sdk.view

import app.message.MessageCode
import message.isSubType23
import app.drawable2.IMMessageVo

object ChatViewMatcherG3 {
    /**
     * True for one-to-one, non-system-sender messages with subtype 23 codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup.not() && model.isSystemSender.not() && MessageCode.isSubType23(model.msgType)
    }
}
