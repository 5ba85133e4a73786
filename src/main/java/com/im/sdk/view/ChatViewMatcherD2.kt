/*
 * Matches group messages whose msgType passes isSubType13, the group counterpart of
 * ChatViewMatcherG2.
 */
package com.im.sdk.view

import app.message.MessageCode
import app.message.isSubType13
import app.chat.MessageVo

object ChatViewMatcherD2 {
    fun matches(position: Int, model: MessageVo): Boolean {
        return model.isGroup && MessageCode.instance.isSubType13(model.msgType)
    }
}
