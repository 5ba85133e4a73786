/*
 * Matches non-group messages whose msgType passes isSubType7; the position argument is not used.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType7
import app.chat.MessageVo

object ChatViewMatcherB2 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup.not() && MessageCode.instance.isSubType7(model.msgType)
    }
}
