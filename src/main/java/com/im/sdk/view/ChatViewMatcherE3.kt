/*
 * Matches messages from the system sender whose msgType passes isSubType19, whether group or not.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType19
import app.chat.MessageVo

object ChatViewMatcherE3 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isSystemSender && MessageCode.instance.isSubType19(model.msgType)
    }
}
