/*
 * Matches non-group messages whose msgType passes isSubType13, the non-group counterpart of
 * ChatViewMatcherD2.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType13
import app.chat.MessageVo

object ChatViewMatcherG2 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup.not() && MessageCode.instance.isSubType13(model.msgType)
    }
}
