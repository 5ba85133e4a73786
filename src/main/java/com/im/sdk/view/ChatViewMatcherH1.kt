/*
 * Matches non-group messages whose msgType passes isSubType14; the position argument is not used.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType14
import app.chat.MessageVo

object ChatViewMatcherH1 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup.not() && MessageCode.instance.isSubType14(model.msgType)
    }
}
