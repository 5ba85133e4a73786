/*
 * Matches messages from the system sender whose msgType passes isSubType81; position is ignored.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType81
import app.chat.MessageVo

object ChatViewMatcherD1 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isSystemSender && MessageCode.instance.isSubType81(model.msgType)
    }
}
