package com.im.sdk.view

import app.message.MessageCode
import message.isSubType19
import app.drawable2.IMMessageVo

object ChatViewMatcherE3 {
    /**
     * True for system-sender messages with subtype 19 codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isSystemSender && MessageCode.isSubType19(model.msgType)
    }
}
