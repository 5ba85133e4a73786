/*
 * Accepts only group messages whose msgType passes isSubType14; the type argument is ignored.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType14

internal object ChatViewReadyFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = (model.isGroup()) && (MessageCode.instance.isSubType14(model.msgType))
}
