/*
 * Accepts only group messages whose msgType passes isSubType6; ChatViewUnnotifiableFilter takes
 * the non-group ones.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType6

internal object ChatViewNotifiableFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = (model.isGroup()) && (MessageCode.instance.isSubType6(model.msgType))
}
