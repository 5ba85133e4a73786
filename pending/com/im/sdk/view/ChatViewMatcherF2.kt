package com.im.sdk.view

import app.message.MessageCode
import app.drawable2.IMMessageVo

object ChatViewMatcherF2 {
    /**
     * True for group messages whose message code is valid.
     */
    fun matches(position: Int, model: IMMessageVo): Boolean {
        return model.isGroup && MessageCode.isValidCode(model.msgType)
    }
}
