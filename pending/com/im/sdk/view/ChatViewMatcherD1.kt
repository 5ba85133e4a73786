package com.im.sdk.view

import app.message.MessageCode
import message.isSubType81
import app.drawable2.IMMessageVo

object ChatViewMatcherD1 {
    /**
     * True for system-sender messages with subtype 81 codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isSystemSender && MessageCode.isSubType81(model.msgType)
    }
}
