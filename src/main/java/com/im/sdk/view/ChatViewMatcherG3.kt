/*
 * Matches non-group messages not from the system sender whose msgType passes isSubType23; position
 * is ignored.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType23
import app.chat.MessageVo

object ChatViewMatcherG3 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup.not() && model.isSystemSender.not() && MessageCode.instance.isSubType23(model.msgType)
    }
}
