/*
 * Matches messages not from the system sender whose msgType passes isSubType11; position is
 * ignored.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType11
import app.chat.MessageVo

object ChatViewMatcherB1 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isSystemSender.not() && MessageCode.instance.isSubType11(model.msgType)
    }
}
