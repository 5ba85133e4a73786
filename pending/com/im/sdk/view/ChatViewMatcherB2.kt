package com.im.sdk.view

import app.message.MessageCode
import message.isSubType7
import app.drawable2.IMMessageVo

object ChatViewMatcherB2 {
    /**
     * True for one-to-one chats with subtype 7 message codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup.not() && MessageCode.isSubType7(model.msgType)
    }
}
