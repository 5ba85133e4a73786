/*
 * Accepts only non-group messages whose msgType passes isSubType17; ChatViewPeerSelfFilter takes
 * the group ones.
 */
package com.im.sdk.view

import app.chat.MessageVo
import app.message.MessageCode
import app.message.isSubType17

internal object ChatViewPeerMessageFilter : (Int, MessageVo) -> Boolean {
    override fun invoke(type: Int, model: MessageVo): Boolean = (!model.isGroup()) && (MessageCode.instance.isSubType17(model.msgType))
}
