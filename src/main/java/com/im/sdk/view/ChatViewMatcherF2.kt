/*
 * Matches group messages whose msgType MessageCode.instance.isValidCode accepts; position is
 * ignored.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.chat.MessageVo

object ChatViewMatcherF2 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup && MessageCode.instance.isValidCode(model.msgType)
    }
}
