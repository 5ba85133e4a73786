package com.im.sdk.view

import app.message.MessageCode
import message.isSubType13
import app.drawable2.IMMessageVo

object ChatViewMatcherD2 {
    /**
     * True for group messages with subtype 13 message codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup && MessageCode.isSubType13(model.msgType)
    }
}
