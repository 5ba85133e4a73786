/*
 * Matches group messages not from the system sender whose msgType passes isSubType19; position is
 * unused.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType19
import app.chat.MessageVo

object ChatViewMatcherB3 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup && model.isSystemSender.not() && MessageCode.instance.isSubType19(model.msgType)
    }
}
