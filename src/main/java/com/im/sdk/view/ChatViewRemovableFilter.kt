/*
 * Accepts only non-group messages whose msgType is a valid code for MessageCode.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode

internal object ChatViewRemovableFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = (!model.isGroup()) && (MessageCode.instance.isValidCode(model.msgType))
}
