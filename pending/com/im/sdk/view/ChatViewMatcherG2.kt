package com.im.sdk.view

import app.message.MessageCode
import message.isSubType13
import app.drawable2.IMMessageVo

object ChatViewMatcherG2 {
    /**
     * True for one-to-one chats with subtype 13 codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup.not() && MessageCode.isSubType13(model.msgType)
    }
}
