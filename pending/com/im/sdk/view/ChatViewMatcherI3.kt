package com.im.sdk.view

import app.message.MessageCode
import message.isSubType22
import app.drawable2.IMMessageVo

object ChatViewMatcherI3 {
    /**
     * Matches on subtype 22 alone, whether group or sender.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return MessageCode.isSubType22(model.msgType)
    }
}
