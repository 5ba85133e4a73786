/*
 * Matches any message whose msgType passes isSubType22, regardless of group or sender flags.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType22
import app.chat.MessageVo

object ChatViewMatcherI3 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return MessageCode.instance.isSubType22(model.msgType)
    }
}
