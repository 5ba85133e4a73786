package com.im.sdk.view

import app.message.MessageCode
import message.isSubType14
import app.drawable2.IMMessageVo

object ChatViewMatcherH1 {
    /**
     * True for one-to-one chats with subtype 14 codes.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup.not() && MessageCode.isSubType14(model.msgType)
    }
}
