/*
 * Matches messages from the system sender whose msgType passes isSubType12; position is ignored.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType12
import app.chat.MessageVo

object ChatViewMatcherF1 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isSystemSender && MessageCode.instance.isSubType12(model.msgType)
    }
}
